/*
 * Runs the sales menu over the pedidos() fixture, where sale 1 is unpaid at 15 and sale 2 is paid
 * at 12. It checks searches, listings, totals and rankings by their printed text, and 10 leaves
 * the menu.
 */
package ventas;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import utils.Prueba;

class VentasTest extends Prueba {

    @BeforeEach
    void cargar() {
        pedidos();
    }

    private static String menu(String... lineas) {
        return ejecutar(entrada -> new MenuVentas().mostrarMenu(entrada), lineas);
    }

    @Test
    void buscarPorCodigoConSusLineasYTotal() {
        // Searches by code 2, then by the missing code 9; 4 returns from the search submenu.
        String salida = menu("1", "1", "2", "1", "9", "4", "10");
        // Sale 2's one line: 10 x 1.20 = 12.00.
        assertTrue(salida.matches("(?s).*Número de venta: 2 .*Estado: ENTREGADO.*\n +1 +10 +1.20 *\n\n +Total 12.00€.*"), salida);
        assertTrue(salida.contains("No hay ninguna venta dado de alta con ese numero de venta"));
    }

    @Test
    void buscarEntreDosFechasYVerElDetalle() {
        // Between 1/1/2025 and 31/3/2025 only sale 1, dated 21/3, falls in the range. 2 is refused
        // as not listed, and 1 is shown.
        String salida = menu("1", "2", "1", "1", "2025", "31", "3", "2025", "s", "2", "1", "4", "10");
        assertTrue(salida.contains("Hay un total de 1 venta/s"));
        assertTrue(salida.contains("El numero de venta no esta en la lista"));
        assertTrue(salida.contains("Número de venta: 1 ") && salida.contains("Total 15.00€"));
        // sin ventas en el rango no se ofrece el detalle
        assertTrue(menu("1", "2", "1", "1", "2020", "2", "1", "2020", "4", "10").contains("Hay un total de 0 venta/s"));
    }

    @Test
    void buscarEntreDosTotalesYVerElDetalle() {
        // Only sale 2, at 12, lies between 10 and 13.
        String salida = menu("1", "3", "10", "13", "s", "2", "4", "10");
        assertTrue(salida.contains("Hay un total de 1 venta/s"));
        assertTrue(salida.contains("Número de venta: 2 ") && salida.contains("Total 12.00€"));
        assertTrue(menu("1", "3", "100", "200", "4", "10").contains("Hay un total de 0 venta/s"));
    }

    @Test
    void listarTodasSinCobrarYCobradas() {
        String salida = menu("2", "3", "4", "10");
        assertTrue(salida.matches("(?s).*1 .*PENDIENTE.*2 .*ENTREGADO.*de 2 venta.*1 .*PENDIENTE.*de 1 venta.*2 .*ENTREGADO.*de 1 venta.*"), salida);
    }

    @Test
    void totalTodasSinCobrarYCobradas() {
        String salida = menu("5", "6", "7", "10");
        // 15 + 12 = 27 in all, with 15 unpaid and 12 paid.
        assertTrue(salida.contains("total de ventas hasta el momento es -> 27.00€"));
        assertTrue(salida.contains("sin cobrar hasta el momento es -> 15.00€"));
        assertTrue(salida.contains("cobradas hasta el momento es -> 12.00€"));
    }

    @Test
    void lasDiezMasCarasYMasBaratas() {
        String salida = menu("8", "9", "10");
        // Highest total first: sale 1 at 15.00, then sale 2 at 12.00, and the reverse order for
        // the cheapest.
        assertTrue(salida.matches("(?s).*caros.*\n1 .*15.00€\n2 .*12.00€\n.*baratos.*\n2 .*\n1 .*"), salida);
    }
}
