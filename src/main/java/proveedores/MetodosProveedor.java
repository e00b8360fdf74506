/*
 * Connects the console to ProveedorDao: each operation reads its values through Validar, builds or
 * fetches a Proveedor, and hands it to a fresh ProveedorDao. Each call creates its own Validar and
 * ProveedorDao, so no state is kept between calls. Update and delete first look up the supplier by
 * code, so a later change acts on the id read from the database. Listing and text search return
 * lists that mostrarBusqueda prints as one fixed-width table with a count.
 */
package proveedores;

import java.util.ArrayList;
import java.util.Scanner;

import validaciones.Validar;

public class MetodosProveedor {

    public static void agregarProveedor(Scanner entrada){
        Validar validar = new Validar();
        String nombreProveedor = validar.campoTexto(entrada, "nombre del proveedor");
        String direccion = validar.campoTexto(entrada, "direccion del proveedor");
        String telefono = validar.campoTexto(entrada, "telefono del proveedor");
        String email = validar.campoTexto(entrada, "email del proveedor");

        // The id is left out here; the DAO insert does not bind one.
        Proveedor proveedor = new Proveedor(nombreProveedor, direccion, telefono, email);
        ProveedorDao proveedorDao = new ProveedorDao();
        proveedorDao.insertarProveedor(proveedor);

    }

    public static void actualizarProveedor(Scanner entrada){
        Validar validar = new Validar();
        int codigo = 0;
        codigo = validar.campoEntero(entrada, "codigo");
        ProveedorDao proveedorDao = new ProveedorDao();
        // When no row matches, the DAO prints its own not-found message and returns null, so the
        // else branch below prints a second one.
        Proveedor proveedor = proveedorDao.obtenerProveedorCodigo(codigo);

        if (proveedor != null) {
            // All four fields are asked again and replace the old values. The id from the lookup
            // is kept, so the UPDATE targets the same row.
            proveedor.setNombreProveedor(validar.campoTexto(entrada, "nombre del proveedor"));
            proveedor.setDireccion(validar.campoTexto(entrada, "direccion del proveedor"));
            proveedor.setTelefono(validar.campoTexto(entrada, "telefono del proveedor"));
            proveedor.setEmail(validar.campoTexto(entrada, "email del proveedor"));
            proveedorDao.actualizarProveedor(proveedor);
        }
        else {
            System.out.println("No se encontró ningún proveedor con el código ingresado.");
        }
    }

    public static void borrarProveedor(Scanner entrada) {
        Validar validar = new Validar();
        int codigo = 0;
        codigo = validar.campoEntero(entrada, "codigo");
        ProveedorDao proveedorDao = new ProveedorDao();
        Proveedor proveedor = proveedorDao.obtenerProveedorCodigo(codigo);
        // Orders are checked before the null test, so a code that has orders in pedidos is refused
        // even if no supplier row was found. The check also returns false when its query fails, so
        // the deletion is then allowed to go ahead.
        if (proveedorDao.comprobarProveedorCodigoPedidos(codigo)) {
            System.out.println("El proveedor tiene pedidos asociados, no puede ser borrado");
        }
        else if (proveedor != null) {
            // The deletion runs only after the user confirms; a refusal prints the abort message
            // and leaves the row in place.
            if (validar.confirmarRespuesta(entrada, "el proveedor " + proveedor.getNombreProveedor())) {
                proveedorDao.borrarProveedor(proveedor);
            }
            else {
                System.out.println("Operación de borrado del proveedor " + proveedor.getNombreProveedor() + " abortada");
            }
        }
    }

    public static void listarProveedores() {
        ProveedorDao proveedorDao = new ProveedorDao();
        ArrayList<Proveedor> listaProveedores = new ArrayList<Proveedor>();
        // The DAO appends rows to the empty list it is given and returns it; if the query fails
        // the list stays empty and the "no suppliers" message is shown.
        listaProveedores = proveedorDao.listarProveedores(listaProveedores);
        if (listaProveedores.isEmpty()) {
            System.out.println("No hay proveedores dados de alta en la BBDD");
        }
        else {
            mostrarBusqueda(listaProveedores);
        }
    }

    private static void mostrarBusqueda(ArrayList<Proveedor> proveedoresEncontrados) {
        //utilizamos printf para formatear la salida
        System.out.printf("%-5s %-35s %-38s %-15s %-30s%n", "ID", "NOMBRE", "DIRECCION", "TELEFONO", "EMAIL");

        //mostramos la lista

        for (Proveedor proveedor : proveedoresEncontrados) {
            // Widths are minimums, so a longer value is printed in full and pushes the later
            // columns to the right instead of being cut.
            System.out.printf("%-5d %-35s %-38s %-15s %-30s%n", proveedor.getIdProveedor(), proveedor.getNombreProveedor(), proveedor.getDireccion(), proveedor.getTelefono(), proveedor.getEmail());
        }

        //mostrar el total de proveedores
        System.out.println("Hay un total de " + proveedoresEncontrados.size() + " proveedor/s en la BBDD que coinciden con la búsqueda");
    }

    public static void buscarProveedorCodigo(Scanner entrada) {
        Validar validar = new Validar();
        int codigo = validar.campoEntero(entrada,"codigo");
        ProveedorDao proveedorDao = new ProveedorDao();
        Proveedor proveedor = proveedorDao.obtenerProveedorCodigo(codigo);
        if (proveedor != null) {
            // Output depends on the toString of Proveedor; when nothing is found only the DAO's
            // message appears.
            System.out.println(proveedor);
        }
    }

    public static void buscarProveedorTexto(Scanner entrada, String campo, String texto){
        Validar validar = new Validar();
        String cadena = validar.campoTexto(entrada, texto);
        ProveedorDao proveedorDao = new ProveedorDao();
        ArrayList<Proveedor> proveedoresEncontrados = new ArrayList<Proveedor>();
        // The match is a case-insensitive prefix: typing "Tal" finds "Talleres Norte" but not
        // "Hierros Talavera".
        proveedoresEncontrados = proveedorDao.obtenerProveedoresTexto(cadena, campo);

        if (proveedoresEncontrados.isEmpty()) {
            System.out.println("No hay proveedores que coincidan con la búsqueda");
        }
        else {
            mostrarBusqueda(proveedoresEncontrados);
        }

    }
}
