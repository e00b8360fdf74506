/*
 * Runs the console employee menu. mostrarMenu reads one whole line from the shared Scanner, parses
 * it as a number and passes it to gestionarMenu, which calls a static MetodosEmpleado method.
 * Option 4 opens a nested search menu with its own loop and its own dispatcher. The main loop ends
 * only on 8 and the search loop only on 7.
 */
package empleados;

import java.util.Scanner;

public class MenuEmpleados {
    /**
     * This field is read by the loop condition. A line that fails to parse leaves the last parsed
     * value in place.
     */
    private int opcion = 0;

    public void mostrarMenu(Scanner entrada) {
        do {
            System.out.println("****** MENU EMPLEADOS ******");
            System.out.println("1.Agregar Empleado");
            System.out.println("2.Actualizar Empleado");
            System.out.println("3.Eliminar Empleado");
            System.out.println("4.Buscar Empleado");
            System.out.println("5.Listar Empleados");
            System.out.println("6.Los 10 empleados con mayor salario");
            System.out.println("7.Los 10 empleados con menor salario");
            System.out.println("8.Volver a menu principal");
            System.out.println("Escoge opcion");

            try {
                // Integer.parseInt does not trim, so input such as " 5", "" or "abc" throws
                // NumberFormatException. The error goes to stderr and the menu is printed again,
                // without dispatching anything.
                opcion = Integer.parseInt(entrada.nextLine());
                gestionarMenu(opcion, entrada);

            } catch (NumberFormatException e) {
                System.err.println("Formato de menu incompatible, introducelo de nuevo");
            }
        } while (opcion != 8);
    }

    /**
     * Any number outside 1 to 8 reaches default, and the menu repeats.
     */
    private void gestionarMenu(int opcion, Scanner entrada) {
        switch (opcion) {
            case 1:
                MetodosEmpleado.agregarEmpleado(entrada);
                break;

            case 2:
                MetodosEmpleado.actualizarEmpleado(entrada);
                break;

            case 3:
                //aqui se borra un empleado, previa confirmación
                MetodosEmpleado.borrarEmpleado(entrada);
                break;

            case 4:
                menuBuscarEmpleado(entrada);
                break;

            case 5:
                MetodosEmpleado.listarEmpleados();
                break;

            // Options 6 and 7 share one method and differ only in direction. With the test data,
            // desc lists Marta (1800), Ana (1200.50), Luis (1000).
            case 6:
                MetodosEmpleado.topEmpleados("salario", "desc");
                break;

            case 7:
                MetodosEmpleado.topEmpleados("salario", "asc");
                break;

            // Only prints a message; the loop condition in mostrarMenu does the actual leaving.
            case 8:
                System.out.println("Volviendo al menu principal...");
                break;

            default:
                System.out.println("opcion no contemplada, introducela de nuevo");
                break;
        }
    }

    private void menuBuscarEmpleado(Scanner entrada) {
        // This is a local variable that starts at 0 on each entry. Leaving with 7 returns to the
        // main loop, where opcion is still 4, so the employee menu is shown again.
        int menuBuscar = 0;
        do {
            System.out.println("****** MENU BUSCAR EMPLEADOS ******");
            System.out.println("1.Buscar por codigo");
            System.out.println("2.Buscar por nombre");
            System.out.println("3.Buscar por puesto");
            System.out.println("4.Buscar entre dos salarios");
            System.out.println("5.Buscar dados de alta antes de una fecha");
            System.out.println("6.Buscar dados de alta a partir de una fecha");
            System.out.println("7.Volver a menu empleados");
            System.out.println("Escoge opcion:");

            try {
                menuBuscar = Integer.parseInt(entrada.nextLine());
                gestionarMenuBuscar(menuBuscar, entrada);

            } catch (NumberFormatException e) {
                System.err.println("Formato de menu no valido, introducelo de nuevo");
            }
        } while (menuBuscar != 7);
    }

    private void gestionarMenuBuscar(int menuBuscar, Scanner entrada) {
        switch (menuBuscar) {
            case 1:
                MetodosEmpleado.buscarEmpleadoCodigo(entrada);
                break;

            case 2:
                // The name and position searches share one method; only the column name and the
                // prompt label differ.
                MetodosEmpleado.buscarEmpleadoTexto(entrada, "nombre_empleado", "nombre del empleado");
                break;

            case 3:
                MetodosEmpleado.buscarEmpleadoTexto(entrada, "puesto", "puesto del empleado");
                break;

            case 4:
                MetodosEmpleado.buscarEmpleadoSalarios(entrada);
                break;

            case 5:
                // The flag follows the menu text: false for "before a date" (option 5), true for
                // "from a date on" (option 6).
                MetodosEmpleado.buscarEmpleadoFecha(entrada, false);
                break;

            case 6:
                MetodosEmpleado.buscarEmpleadoFecha(entrada, true);
                break;

            case 7:
                System.out.println("Volviendo a menu empleados");
                break;

            default:
                System.out.println("Opcion no contemplada en el menu, introducela de nuevo");
                break;
        }
    }
}
