/*
 * Models one read-only line of a sale. VentasDao.buscarDetalleVentaCodigo builds it from
 * detalleventas columns 1 to 5 in order; only the product, quantity and unit price have getters.
 */
package ventas;

public class DetalleVenta {

    private int idDetalle;
    private int idVenta;
    private int idProducto;
    private int cantidad;
    private double precioUnitario;

    public DetalleVenta(int idDetalle, int idVenta, int idProducto, int cantidad, double precioUnitario) {
        this.idDetalle = idDetalle;
        this.idVenta = idVenta;
        this.idProducto = idProducto;
        this.cantidad = cantidad;
        this.precioUnitario = precioUnitario;
    }

    public int getIdProducto() {
        return idProducto;
    }

    public int getCantidad() {
        return cantidad;
    }

    public double getPrecioUnitario() {
        return precioUnitario;
    }

}
