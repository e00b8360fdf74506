/*
 * Shows the supplier menu in a loop, reading one line per choice, turning it into an integer and
 * sending it to a handler that calls the static MetodosProveedor operations. Choice 4 opens a
 * nested search menu with the same read, parse and dispatch loop, whose options pick which column
 * to search. The outer loop ends only when 6 is read. A line that is not a whole number is
 * reported on the error stream and the menu is shown again.
 */
package proveedores;

import java.util.Scanner;

public class MenuProveedores {
    /**
     * Kept as a field so the do-while condition in mostrarMenu can test the last value that parsed
     * successfully.
     */
    private int opcion = 0;

    public void mostrarMenu(Scanner entrada) {
        do {
            System.out.println("****** MENU PROVEEDORES ******");
            System.out.println("1.Agregar Proveedor");
            System.out.println("2.Actualizar Proveedor");
            System.out.println("3.Eliminar Proveedor");
            System.out.println("4.Buscar Proveedor");
            System.out.println("5.Listar Proveedores");
            System.out.println("6.Volver a menu principal");
            System.out.println("Escoge opcion");

            try {
                // Integer.parseInt does not trim, so " 6" or "abc" throws, the handler is skipped,
                // and the loop condition tests the value left from the previous read.
                opcion = Integer.parseInt(entrada.nextLine());
                gestionarMenu(opcion, entrada);

            } catch (NumberFormatException e) {
                System.err.println("Formato de menu incompatible, introducelo de nuevo");
            }
        } while (opcion != 6);
    }

    /**
     * The parameter shadows the field of the same name; only the parameter is used here.
     */
    private void gestionarMenu(int opcion, Scanner entrada){
        switch (opcion){
            case 1:
                MetodosProveedor.agregarProveedor(entrada);
                break;

            case 2:
                MetodosProveedor.actualizarProveedor(entrada);
                break;

            case 3:
                //aqui se borra un proveedor si no tiene pedidos asociados, previa confirmación
                MetodosProveedor.borrarProveedor(entrada);
                break;

            case 4:
                menuBuscarProveedor(entrada);
                break;

            case 5:
                MetodosProveedor.listarProveedores();
                break;

            case 6:
                System.out.println("Volviendo al menu principal...");
                break;

            default:
                System.out.println("opcion no contemplada, introducela de nuevo");
                break;
        }
    }

    private void menuBuscarProveedor(Scanner entrada) {
        // Starts at 0 on every call, so a non-numeric entry keeps the previous value, which cannot
        // be 6 while the loop runs, and the search menu repeats.
        int menuBuscar = 0;
        do {
            System.out.println("****** MENU BUSCAR PROVEEDORES ******");
            System.out.println("1.Buscar por codigo");
            System.out.println("2.Buscar por nombre");
            System.out.println("3.Buscar por direccion");
            System.out.println("4.Buscar por telefono");
            System.out.println("5.Buscar por email");
            System.out.println("6.Volver a menu proveedores");
            System.out.println("Escoge opcion:");

            try {
                menuBuscar = Integer.parseInt(entrada.nextLine());
                gestionarMenuBuscar(menuBuscar, entrada);


            } catch (NumberFormatException e) {
                System.err.println("Formato de menu no valido, introducelo de nuevo");
            }
        } while (menuBuscar != 6);
    }

    private void gestionarMenuBuscar (int menuBuscar, Scanner entrada) {
        switch (menuBuscar) {
            case 1:
                MetodosProveedor.buscarProveedorCodigo(entrada);
                break;

            case 2:
                // The first string is the column name that ProveedorDao puts into its query text;
                // the second is the label used when asking for the value. Cases 3 to 5 differ only
                // in these two strings.
                MetodosProveedor.buscarProveedorTexto(entrada, "nombre_proveedor", "nombre del proveedor");
                break;

            case 3:
                MetodosProveedor.buscarProveedorTexto(entrada,"direccion", "direccion del proveedor");
                break;

            case 4:
                MetodosProveedor.buscarProveedorTexto(entrada,"telefono", "telefono del proveedor");
                break;

            case 5:
                MetodosProveedor.buscarProveedorTexto(entrada,"email", "email del proveedor");
                break;

            case 6:
                System.out.println("Volviendo a menu proveedores");
                break;

            default:
                System.out.println("Opcion no contemplada en el menu, introducela de nuevo");
                break;
        }
    }
}
