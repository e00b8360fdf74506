/*
 * Runs the suppliers menu over two fixture suppliers, the first of them tied to an order. It
 * checks adding, updating, deleting, searching and listing by the rows left and the text printed,
 * and 6 leaves the menu.
 */
package proveedores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import utils.Prueba;

class ProveedoresTest extends Prueba {

    @BeforeEach
    void cargar() {
        // Order 1 references supplier 1, which is what blocks that supplier's deletion.
        sql("INSERT INTO proveedores VALUES (1, 'Lacteos Norte', 'C/ Vaca 1', '911222333', 'norte@lacteos.es'),"
                + " (2, 'Panaderia Sur', 'Av. Trigo 2', '955444666', 'sur@pan.es')",
                "INSERT INTO pedidos VALUES (1, '2025-01-10', 'PENDIENTE', 1)");
    }

    private static String menu(String... lineas) {
        return ejecutar(entrada -> new MenuProveedores().mostrarMenu(entrada), lineas);
    }

    @Test
    void agregar() {
        // An empty name is asked for again; the new supplier takes id 3.
        String salida = menu("1", "", "Frutas Este", "C/ Pera 3", "966777888", "este@frutas.es", "6");
        assertTrue(salida.contains("no puede quedar vacío"));
        assertEquals("Frutas Este,C/ Pera 3,966777888,este@frutas.es", consultar(
                "SELECT CONCAT_WS(',', nombre_proveedor, direccion, telefono, email) FROM proveedores WHERE id_proveedor=3"));
    }

    @Test
    void actualizar() {
        menu("2", "2", "Panaderia Sur SL", "Av. Trigo 2", "955444666", "ventas@pan.es", "6");
        assertEquals("Panaderia Sur SL,ventas@pan.es",
                consultar("SELECT CONCAT_WS(',', nombre_proveedor, email) FROM proveedores WHERE id_proveedor=2"));
    }

    @Test
    void eliminarTrasConfirmarYNoSiTienePedidos() {
        // Supplier 1 is refused because of its order. Deleting supplier 2 is declined with n, then
        // confirmed with s.
        String salida = menu("3", "1", "3", "2", "n", "3", "2", "s", "6");
        assertTrue(salida.contains("El proveedor tiene pedidos asociados, no puede ser borrado"));
        assertTrue(salida.contains("Operación de borrado del proveedor Panaderia Sur abortada"));
        assertEquals("1", consultar("SELECT id_proveedor FROM proveedores"));
    }

    @Test
    void buscarPorCodigoNombreDireccionTelefonoYEmail() {
        assertTrue(menu("4", "1", "2", "6", "6").contains("Id Proveedor=2\nNombre=Panaderia Sur"));
        // Each row holds the search option, the text typed and the name expected. The texts differ
        // in case or are fragments, and each matches exactly one supplier.
        String[][] busquedas = { { "2", "pAN", "Panaderia" }, { "3", "c/", "Lacteos" }, { "4", "911", "Lacteos" }, { "5", "SUR@", "Panaderia" } };
        for (String[] busqueda : busquedas) {
            // The first 6 leaves the search submenu and the second leaves the menu.
            String salida = menu("4", busqueda[0], busqueda[1], "6", "6");
            assertTrue(salida.contains(busqueda[2]) && salida.contains("Hay un total de 1 proveedor/s"), salida);
        }
    }

    @Test
    void listar() {
        String salida = menu("5", "6");
        assertTrue(salida.contains("Lacteos Norte") && salida.contains("Panaderia Sur"));
        assertTrue(salida.contains("Hay un total de 2 proveedor/s"));
    }
}
