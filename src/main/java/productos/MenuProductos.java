/*
 * Drives the product section of a text console: mostrarMenu prints a numbered list of options,
 * reads one line from the shared Scanner, turns it into an int and hands it to gestionarMenu,
 * which calls the matching static method of MetodosProducto. Option 4 opens a nested search loop
 * built the same way, with mostrarMenuBuscar reading and gestionarMenuBuscar dispatching, and it
 * goes back to the products menu only when 5 is entered. Every read uses nextLine on the same
 * Scanner that the called methods receive, so input is consumed line by line in the order the
 * prompts appear.
 */
package productos;

import java.util.Scanner;

public class MenuProductos {
    /**
     * Holds the last number that parsed. It lives on the instance, so it keeps its value between
     * loop turns and between calls of mostrarMenu, and the exit test reads it.
     */
    private int opcion=0;

    // Metodo principal para mostrar el menu de productos
    public void mostrarMenu(Scanner entrada) {
        do {
            System.out.println("****** MENU PRODUCTOS ******"); // Mostrar opciones del menu de productos
            System.out.println("1.Agregar Producto"); 
            System.out.println("2.Actualizar Producto");
            System.out.println("3.Eliminar Producto");
            System.out.println("4.Buscar Producto");
            System.out.println("5.Listar Productos");
            System.out.println("6.Los 10 productos mas caros");
            System.out.println("7.Los 10 productos mas baratos");
            System.out.println("8.Valor del almacen");
            System.out.println("9.Valor medio de los productos");
            System.out.println("10.Peligro de fin de stock");
            System.out.println("11.Peligro de caducidad");
            System.out.println("12.Actualizar precio para Rebajas");
            System.out.println("13.Volver a menu principal");
            System.out.println("Escoge opcion");
            try {
               // A non-numeric line throws before the assignment, which leaves opcion at its
               // previous value; for example, after choosing 5, typing "abc" keeps 5 and the menu
               // is shown again.
               opcion = Integer.parseInt(entrada.nextLine());
               gestionarMenu(opcion, entrada); // gestionar la opción seleccionada
            } catch (NumberFormatException e) {
                System.err.println("Formato de menu incompatible, introducelo de nuevo");
            }
        } while (opcion != 13);
    }

   // Metodo que gestiona las opciones del menu de productos
    private void gestionarMenu(int opcion, Scanner entrada) {
        // Each case delegates and returns, so control goes back to the do-while in mostrarMenu;
        // options 6 and 7 share one method and differ only in the order string they pass.
        switch (opcion) {
            case 1:
                MetodosProducto.agregarProducto(entrada);
                break;
            case 2:
                MetodosProducto.actualizarProducto(entrada);
                break;
            case 3:
                MetodosProducto.borrarProducto(entrada);
                break;
            case 4:
                mostrarMenuBuscar(entrada);
                break;
            case 5:
                MetodosProducto.listarProductos();
                break;
            case 6:
                MetodosProducto.topProductos("desc");
                break;
            case 7:
                MetodosProducto.topProductos("asc");
                break;
            case 8:
                MetodosProducto.valorAlmacen();
                break;
            case 9:
                MetodosProducto.valorMedioProducto();
                break;
            case 10:
                MetodosProducto.stockMinimo(entrada);
                break;
            case 11:
                MetodosProducto.diasCaducidad(entrada);
                break;
            case 12:
                MetodosProducto.actualizarProductoRebajas(entrada);
                break;
            // This case only prints a message; the menu is left because the loop condition in
            // mostrarMenu sees 13.
            case 13:
                System.out.println("Volviendo al menu principal...");
                break;
            default:
               System.out.println("Opcion no contemplada, introducela de nuevo");
                break;
        }
    }

    // Metodo para mostrar el menu de busqueda de productos
    private void mostrarMenuBuscar(Scanner entrada) {
        // Starts at 0, which is not the exit code, so a first entry that fails to parse keeps the
        // search loop running.
        int menuBuscar = 0;
        do {
            System.out.println("****** MENU BUSCAR PRODUCTOS ******"); // Mostrar opciones del menu de busqueda
            System.out.println("1.Buscar por codigo");
            System.out.println("2.Buscar por nombre");
            System.out.println("3.Buscar por categoria");
            System.out.println("4.Buscar entre dos precios");
            System.out.println("5.Volver a menu productos");
            System.out.println("Escoge opcion:");
            try {
                menuBuscar = Integer.parseInt(entrada.nextLine());
                gestionarMenuBuscar(menuBuscar, entrada); // gestionar la opción seleccionada
            } catch (NumberFormatException e) {
                System.err.println("Formato de menu incompatible, introducelo de nuevo");
            }
        } while (menuBuscar != 5);
    }

    // Metodo que gestiona las opciones del menu de busqueda de productos
    private void gestionarMenuBuscar(int menuBuscar, Scanner entrada) {
        switch (menuBuscar) {
            case 1:
                MetodosProducto.buscarProductoCodigo(entrada);
                break;
            case 2:
                MetodosProducto.buscarProductoNombre(entrada);
                break;
            case 3:
                MetodosProducto.buscarProductoCategoria(entrada);
                break;
            case 4:
                MetodosProducto.buscarProductoPrecios(entrada);
                break;
            // The search loop ends only through the condition in mostrarMenuBuscar, which compares
            // the same number against 5; control then returns to the products menu loop.
            case 5:
                System.out.println("Volviendo a menu productos ...");
                break;
            default:
               System.out.println("Opcion no contemplada en el menu, introducela de nuevo");
                break;
        }
    }
}
