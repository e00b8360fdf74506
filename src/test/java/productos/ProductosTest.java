/*
 * Runs the products menu over the three fixture products, Leche, Pan and Queso, with typed
 * answers. It checks the messages, the listing order, the computed values and the rows left in
 * productos. 13 leaves the menu at the end of every script.
 */
package productos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import utils.Prueba;

class ProductosTest extends Prueba {
    /**
     * Next year keeps typed expiry dates in the future whenever the test runs.
     */
    private static final String SIGUIENTE_ANIO = String.valueOf(LocalDate.now().getYear() + 1);

    @BeforeEach
    void cargar() {
        productos();
    }

    private static String menu(String... lineas) {
        return ejecutar(entrada -> new MenuProductos().mostrarMenu(entrada), lineas);
    }

    @Test
    void agregarPideDeNuevoCamposVaciosYPreciosNoPositivos() {
        // An empty category and a price of 0 are rejected and asked again. The new product takes
        // id 4 after the fixture's three.
        String salida = menu("1", "Yogur", "", "Lacteos", "0", "2.5", "20", "1", "2", SIGUIENTE_ANIO, "13");
        assertTrue(salida.contains("no puede quedar vacío"));
        assertTrue(salida.contains("tiene que ser mayor que 0"));
        assertEquals("Yogur,Lacteos,2.50,20," + SIGUIENTE_ANIO + "-02-01", consultar(
                "SELECT CONCAT_WS(',', nombre_producto, categoria, precio, stock, fecha_vencimiento) FROM productos WHERE id_producto=4"));
    }

    @Test
    void actualizarCambiaElProductoDelCodigo() {
        menu("2", "1", "Leche entera", "Lacteos", "1.35", "40", "1", "6", SIGUIENTE_ANIO, "13");
        assertEquals("Leche entera,1.35,40," + SIGUIENTE_ANIO + "-06-01",
                consultar("SELECT CONCAT_WS(',', nombre_producto, precio, stock, fecha_vencimiento) FROM productos WHERE id_producto=1"));
    }

    @Test
    void eliminarPideConfirmacionYSeNiegaSiTieneVentas() {
        sql("INSERT INTO detalleventas VALUES (1, 1, 3, 1, 7.50)");
        // Queso, code 3, is refused because of the sale line inserted above. Leche's deletion is
        // first declined with n, then confirmed with s.
        String salida = menu("3", "3", "3", "1", "n", "3", "1", "s", "13");
        assertTrue(salida.contains("El producto tiene ventas asociadas, no puede ser borrado"));
        assertTrue(salida.contains("Operación de borrado del producto Leche abortada"));
        assertEquals("2;3", consultar("SELECT id_producto FROM productos"));
    }

    @Test
    void buscarPorCodigo() {
        String salida = menu("4", "1", "2", "1", "9", "5", "13");
        assertTrue(salida.contains("Id Producto=2\nNombre=Pan"));
        assertTrue(salida.contains("No hay ningún producto con ese código."));
    }

    @Test
    void buscarPorNombreQueEmpiezaSinDistinguirMayusculas() {
        String salida = menu("4", "2", "qUE", "5", "13");
        assertTrue(salida.contains("Queso"));
        assertFalse(salida.contains("Leche"));
        assertTrue(salida.contains("Un total de 1 coinciden"));
    }

    @Test
    void buscarPorCategoriaDeLaLista() {
        // Index 3 is refused since only two categories exist; 1 picks Lacteos.
        String salida = menu("4", "3", "3", "1", "5", "13");
        assertTrue(salida.contains("1.Lacteos\n2.Panaderia\n"));
        assertTrue(salida.contains("El indice tiene que estar comprendido entre 1 y 2"));
        assertTrue(salida.contains("Leche") && salida.contains("Queso") && !salida.contains("Pan "));
    }

    @Test
    void buscarEntreDosPrecios() {
        // A maximum of 0.5, below the minimum of 1, is refused. The range 1 to 8 takes Leche and
        // Queso in ascending price and leaves out Pan at 0.95.
        String salida = menu("4", "4", "1", "0.5", "8", "5", "13");
        assertTrue(salida.contains("El P.V.P maximo tiene que ser mayor o igual que 1.0"));
        assertTrue(salida.indexOf("Leche") < salida.indexOf("Queso"));
        assertFalse(salida.contains("Pan "));
    }

    @Test
    void listar() {
        String salida = menu("5", "13");
        assertTrue(salida.contains("Leche") && salida.contains("Pan") && salida.contains("Queso"));
        assertTrue(salida.contains("Hay un total de 3 producto/s"));
        // todos los DAO comparten una conexión: listar no deja ninguna más abierta
        String conexiones = "SELECT VARIABLE_VALUE FROM information_schema.GLOBAL_STATUS WHERE VARIABLE_NAME='THREADS_CONNECTED'";
        String abiertas = consultar(conexiones);
        menu("5", "5", "5", "13");
        assertEquals(abiertas, consultar(conexiones));
    }

    @Test
    void losDiezMasCarosYMasBaratos() {
        String caros = menu("6", "13");
        // Pan is searched with a trailing space so that Panaderia does not match.
        assertTrue(caros.indexOf("Queso") < caros.indexOf("Leche") && caros.indexOf("Leche") < caros.indexOf("Pan "));
        String baratos = menu("7", "13");
        assertTrue(baratos.indexOf("Pan ") < baratos.indexOf("Leche") && baratos.indexOf("Leche") < baratos.indexOf("Queso"));
    }

    @Test
    void valorDelAlmacen() {
        // 1.20 x 50 + 0.95 x 5 + 7.50 x 10 = 60 + 4.75 + 75 = 139.75.
        assertTrue(menu("8", "13").contains("El valor total del almacén es 139.75€"));
    }

    @Test
    void valorMedio() {
        // The mean is weighted by stock: 139.75 over 65 units is 2.15, unlike the plain mean of
        // the three prices.
        assertTrue(menu("9", "13").contains("El valor medio del producto es 2.15€"));
    }

    @Test
    void peligroDeFinDeStock() {
        // Pan at 5 is flagged, while Queso at 10 and Leche at 50 are not.
        String salida = menu("10", "5", "13");
        assertTrue(salida.contains("Pan"));
        assertFalse(salida.contains("Leche") || salida.contains("Queso"));
    }

    @Test
    void peligroDeCaducidadConLosDiasQueQuedan() {
        String salida = menu("11", "5", "13");
        // Days left to expiry: Queso expired 2 days ago and Pan has 3. Leche's 200 days keep it
        // off the list.
        assertTrue(salida.matches("(?s).*Queso .* -2 *\n.*Pan .* 3 *\n.*"), salida);
        assertFalse(salida.contains("Leche"));
    }

    @Test
    void rebajas() {
        // 0 is rejected, then 10 lowers each price by 10%: 1.20 becomes 1.08 and 7.50 becomes
        // 6.75.
        String salida = menu("12", "0", "10", "13");
        assertTrue(salida.contains("3 productos han sido puestos en rebajas"));
        // Pan is left out of the check, as 0.95 less 10% is 0.855 and its stored value depends on
        // rounding.
        assertEquals("1.08;6.75", consultar("SELECT precio FROM productos WHERE id_producto <> 2"));
    }
}
