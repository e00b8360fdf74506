/*
 * Exercises the orders menu against the pedidos() fixture by typing scripted answers. It checks
 * the printed text and the rows left behind in the orders, lines, sales and stock tables. Expected
 * totals are price times quantity, and each script ends with 12, which leaves the menu.
 */
package pedidos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import utils.Prueba;

class PedidosTest extends Prueba {

    private static String menu(String... lineas) {
        return ejecutar(entrada -> new MenuPedidos().mostrarMenu(entrada), lineas);
    }

    /**
     * Returns an order's lines as productxquantity, ordered by product and joined by ';', or an
     * empty string when the order has none.
     */
    private static String lineas(int pedido) {
        return consultar("SELECT CONCAT(id_producto, 'x', cantidad) FROM detallepedidos WHERE id_pedido=" + pedido + " ORDER BY id_producto");
    }

    @Test
    void agregarPideCodigosExistentesYCantidadesConStockYRestaElStock() {
        productos();
        // 9 is no product code and 60 exceeds Leche's stock of 50. An empty answer is rejected
        // before s adds Pan, and n ends the order.
        String salida = menu("1", "9", "1", "60", "5", "", "s", "2", "3", "n", "12");
        assertTrue(salida.contains("No hay ningún producto con ese código."));
        assertTrue(salida.contains("Stock insuficiente"));
        assertTrue(salida.contains("La respuesta tiene que ser (s)í o (n)o"));
        // 5 x 1.20 = 6.00 plus 3 x 0.95 = 2.85 gives 8.85.
        assertTrue(salida.matches("(?s).*Leche +5 +1.20 +6.00.*Pan +3 +0.95 +2.85.*TOTAL DEL PEDIDO: +8.85.*"), salida);
        assertEquals("1x5;2x3", lineas(1));
        // Stock drops by what was ordered: Leche 50 - 5 = 45, Pan 5 - 3 = 2, and Queso stays at
        // 10.
        assertEquals("45;2;10", consultar("SELECT stock FROM productos"));
    }

    @Test
    void actualizarAgregaEliminaAumentaYDisminuyeConElStockAlDia() {
        pedidos();
        // 1: 4 Quesos; 3: 10 Leches más; 4: 2 Panes menos; 2: fuera el Queso
        String salida = menu("2", "1", "1", "3", "4", "n", "3", "1", "10", "4", "2", "2", "2", "3", "5", "12");
        assertTrue(salida.contains("cantidad de producto. (Disponible 50)"));
        // Leche 5 + 10 = 15 and Pan 3 - 2 = 1; Queso was added and then removed again.
        assertEquals("1x15;2x1", lineas(1));
        // Leche 50 - 10 = 40 and Pan 5 + 2 = 7. Queso is back at 10 once its 4 were returned.
        assertEquals("40;7;10", consultar("SELECT stock FROM productos"));
        assertTrue(salida.matches("(?s).*Volviendo a menu pedidos.*\n +1 +15 +1.20 *\n +2 +1 +0.95 *\n\n +Total 18.95€.*"), salida);

        // borrado el pedido con su último producto, la actualización termina
        salida = menu("2", "1", "2", "1", "2", "2", "12");
        assertTrue(salida.contains("Era el único producto del pedido, se borró también el pedido."));
        assertTrue(salida.endsWith("Volviendo al menu principal...\n"));
        assertEquals("2;3", consultar("SELECT id_pedido FROM pedidos"));
        // Removing the 15 Leche and 1 Pan returns them: 40 + 15 = 55 and 7 + 1 = 8.
        assertEquals("55;8;10", consultar("SELECT stock FROM productos"));
        assertEquals("", lineas(1));
    }

    @Test
    void eliminarDevuelveElStockYBorraSuVenta() {
        pedidos();
        // The first n declines the deletion of order 2; the repeated request with s confirms it.
        menu("3", "2", "n", "3", "2", "s", "12");
        assertEquals("1;3", consultar("SELECT id_pedido FROM pedidos"));
        assertEquals("", lineas(2));
        // Both tables now hold only sale 2, so sale 1, which belonged to order 2, went away
        // together with its detail line.
        assertEquals("2;2", consultar("SELECT id_venta FROM ventas UNION ALL SELECT id_venta FROM detalleventas"));
        assertEquals("12", consultar("SELECT stock FROM productos WHERE id_producto=3"));
    }

    @Test
    void buscarPorCodigoConSusLineasYTotal() {
        pedidos();
        String salida = menu("4", "1", "1", "4", "12");
        assertTrue(salida.matches("(?s).*Número de Pedido: 1 .*\n +1 +5 +1.20 *\n +2 +3 +0.95 *\n\n +Total 8.85€.*"), salida);
    }

    @Test
    void buscarEntreDosFechasYVerElDetalle() {
        pedidos();
        // 1/1/2025 to 31/3/2025 covers orders 1 and 2. 3 is rejected as not listed, and 2 shows 2
        // x 7.50 = 15.00.
        String salida = menu("4", "2", "1", "1", "2025", "31", "3", "2025", "s", "3", "2", "4", "12");
        assertTrue(salida.contains("Hay un total de 2 pedido/s"));
        assertTrue(salida.contains("El numero de pedido no esta en la lista"));
        assertTrue(salida.contains("Total 15.00€"));
        // sin pedidos en el rango no se ofrece el detalle
        assertTrue(menu("4", "2", "1", "1", "2020", "2", "1", "2020", "4", "12").contains("Hay un total de 0 pedido/s"));
    }

    @Test
    void buscarEntreDosTotalesYVerElDetalle() {
        pedidos();
        // Only order 1, at 8.85, has a total between 5 and 10.
        String salida = menu("4", "3", "5", "10", "s", "1", "4", "12");
        assertTrue(salida.contains("Hay un total de 1 pedido/s"));
        assertTrue(salida.contains("Total 8.85€"));
        assertTrue(menu("4", "3", "100", "200", "4", "12").contains("Hay un total de 0 pedido/s"));
    }

    @Test
    void listarPorEstado() {
        pedidos();
        String salida = menu("5", "1", "2", "3", "4", "5", "12");
        assertTrue(salida.matches("(?s).*de 3 pedido.*1 .*PENDIENTE.*de 1 pedido.*2 .*ENVIADO.*de 1 pedido.*3 .*ENTREGADO.*de 1 pedido.*"), salida);
    }

    @Test
    void enviarLosPendientesLosFactura() {
        pedidos();
        // The second send finds nothing pending, so the sale count stays at three.
        String salida = menu("6", "s", "6", "s", "12");
        assertTrue(salida.contains("Un total de 1 pedidos han sido enviados"));
        assertEquals("ENVIADO", consultar("SELECT estado FROM pedidos WHERE id_pedido=1"));
        // Order 1 is invoiced as sale 3, dated today, at 8.85 and still unpaid.
        assertEquals("3," + java.time.LocalDate.now() + ",8.85,PENDIENTE",
                consultar("SELECT CONCAT_WS(',', id_venta, fecha_venta, total_venta, estado) FROM ventas WHERE id_pedido=1"));
        assertEquals("1x5;2x3", consultar("SELECT CONCAT(id_producto, 'x', cantidad) FROM detalleventas WHERE id_venta=3"));
        assertEquals("3", consultar("SELECT COUNT(*) FROM ventas"));

        // si la factura no cabe en total_venta, el envío se deshace y no se anuncia
        sql("INSERT INTO pedidos VALUES (4, CURRENT_DATE, 'PENDIENTE', NULL)",
                "INSERT INTO detallepedidos VALUES (5, 4, 1, 2, 99999999.99)");
        // capturar is used because the printed error contains exception text that ejecutar would
        // reject.
        salida = capturar(entrada -> new MenuPedidos().mostrarMenu(entrada), "6", "s", "12");
        assertTrue(salida.contains("Out of range value for column 'total_venta'"), salida);
        assertFalse(salida.contains("han sido enviados"), salida);
        assertEquals("PENDIENTE", consultar("SELECT estado FROM pedidos WHERE id_pedido=4"));
        assertEquals("3", consultar("SELECT COUNT(*) FROM ventas"));
    }

    @Test
    void totalPendienteDeCobro() {
        pedidos();
        assertTrue(menu("7", "12").contains("El importe total pendiente de cobro asciende a 15.0€"));
    }

    @Test
    void entregarUnoPorIdOTodosCon0() {
        pedidos();
        // Sending order 1 first creates unpaid sale 3. Order 2 is then delivered, which marks its
        // sale 1 as paid.
        menu("6", "s", "8", "2", "n", "12");
        assertEquals("ENVIADO;ENTREGADO;ENTREGADO", consultar("SELECT estado FROM pedidos"));
        assertEquals("ENTREGADO;ENTREGADO;PENDIENTE", consultar("SELECT estado FROM ventas"));
        // 0 delivers the sent order still left, here only order 1, so every order and sale ends up
        // ENTREGADO.
        assertTrue(menu("8", "0", "12").contains("1 pedidos han sido entregados y cobrados"));
        assertEquals("ENTREGADO", consultar("SELECT DISTINCT estado FROM pedidos UNION SELECT estado FROM ventas"));
    }

    @Test
    void totalCobrado() {
        pedidos();
        assertTrue(menu("9", "12").contains("El importe total cobrado asciende a 12.0€"));
    }

    @Test
    void losDiezMasCarosYMasBaratos() {
        pedidos();
        String salida = menu("10", "11", "12");
        // Most expensive first by order total: 2 at 15.00, 3 at 12.00 and 1 at 8.85, then the
        // reverse order for the cheapest.
        assertTrue(salida.matches("(?s).*caros.*\n2 .*15.00€\n3 .*12.00€\n1 .*8.85€\n.*baratos.*\n1 .*\n3 .*\n2 .*"), salida);
        assertFalse(salida.contains("No hay"));
    }
}
