/*
 * Runs the console sales menu. Each pass reads a line, parses it as an option and dispatches it
 * through a switch to static MetodosVenta calls that list, total or rank sales; these calls take a
 * state name or sort direction as a string. Option 1 opens a nested search loop with its own
 * parse-and-dispatch pair, which hands the shared Scanner to the code-, date- or total-based
 * searches. Each loop ends only when its exit option (10 or 4) is parsed, and a non-numeric line
 * prints an error and repeats the prompt.
 */
package ventas;

import java.util.Scanner;

import pedidos.MetodosPedido;

public class MenuVentas {
    /**
     * This is a field, not a local. A line that fails to parse leaves the last option in place,
     * and that option cannot be 10 because the loop would already have ended, so the menu repeats.
     */
    private int opcion = 0;

    public void mostrarMenu(Scanner entrada){
        do{
            System.out.println("****** MENU VENTAS ******");
            System.out.println("1.Buscar Venta");
            System.out.println("2.Listar todas las ventas");
            System.out.println("3.Listar todas las ventas sin cobrar");
            System.out.println("4.Listar todas las ventas cobradas");
            System.out.println("5.Total ventas");
            System.out.println("6.Total ventas sin cobrar");
            System.out.println("7.Total ventas cobradas");
            System.out.println("8.Los 10 ventas mas caras");
            System.out.println("9.Los 10 ventas mas baratas");
            System.out.println("10.volver a menu principal");
            System.out.println("Escoge opcion");
            try {
                // The whole line is consumed, matching the nextLine reads that the sales prompts
                // make on the same Scanner.
                opcion = Integer.parseInt(entrada.nextLine());
                gestionarMenu(opcion, entrada);
            } catch (NumberFormatException e) {
                System.err.println("Formato de menu incompatible, introducelo de nuevo");
            }

        }while(opcion !=10);
    }

    private void gestionarMenu(int opcion, Scanner entrada) {
        switch (opcion){
            case 1:
                menuBuscarVentas(entrada);
                break;
            case 2:
                MetodosVenta.listarVentas("todos");
                break;
            case 3:
                MetodosVenta.listarVentas(MetodosPedido.Estado.PENDIENTE.toString());
                break;
            case 4: 
                MetodosVenta.listarVentas(MetodosPedido.Estado.ENTREGADO.toString());
                break;
            case 5:
                MetodosVenta.sumarVentas("todas");
                break;
            case 6:
                MetodosVenta.sumarVentas(MetodosPedido.Estado.PENDIENTE.toString());
                break;
            case 7:
                MetodosVenta.sumarVentas(MetodosPedido.Estado.ENTREGADO.toString());
                break;
            case 8:
                // "desc" shows the most expensive sales first and "asc" the cheapest. MetodosVenta
                // chooses the heading with a case-insensitive check.
                MetodosVenta.mostrarTopVentas("desc");
                break;
            case 9:
                MetodosVenta.mostrarTopVentas("asc");
                break;
            case 10:
                System.out.println("Volviendo al menu principal...");
                break;
            default:
                System.out.println("Opcion no contemplada, introducela de nuevo");
                break;
        }
    }

    private void menuBuscarVentas(Scanner entrada) {
        // Starts at 0 so that an unparsable first entry still keeps the search loop running.
        int opcionMenuBuscar = 0;

        do{
            System.out.println("****** MENU BUSCAR VENTAS ******");
            System.out.println("1.Buscar venta por codigo");
            System.out.println("2.Buscar venta por fecha");
            System.out.println("3.Buscar venta por total");
            System.out.println("4.Volver a menu ventas");
            System.out.println("Introduce opcion:");
            try {
                opcionMenuBuscar = Integer.parseInt(entrada.nextLine());
                gestionarMenuBuscar(entrada, opcionMenuBuscar);
            }catch (NumberFormatException e) {
                System.err.println("Formato de menu invalido, introducelo de nuevo");
            }
        }while (opcionMenuBuscar !=4);
    }

    private void gestionarMenuBuscar(Scanner entrada, int opcion) {
        switch (opcion) {
            case 1:
                MetodosVenta.buscarVentaCodigo(entrada);
                break;
            case 2:
                MetodosVenta.buscarVentaFecha(entrada);
                break;
            case 3:
                MetodosVenta.buscarVentaTotal(entrada);
                break;
            case 4:
                System.out.println("Volviendo al menu ventas ...");
                break;
        
            default:
                System.out.println("Opcion no contemplada en el menu, introducela de nuevo");
                break;
        }
    }

  
}
