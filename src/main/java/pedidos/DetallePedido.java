/*
 * Models one line of an order: a product, a quantity and a unit price, tied to its order by
 * idPedido. The constructor without idDetalle leaves it at 0. Only cantidad can change after
 * construction.
 */
package pedidos;

public class DetallePedido {

    private int idDetalle;
    private int idPedido;
    private int idProducto;
    private int cantidad;
    private double precioUnitario;

    public DetallePedido() {
    }

    public DetallePedido(int idPedido, int idProducto, int cantidad, double precioUnitario) {
        this.idPedido = idPedido;
        this.idProducto = idProducto;
        this.cantidad = cantidad;
        this.precioUnitario = precioUnitario;
    }

    public DetallePedido(int idDetalle, int idPedido, int idProducto, int cantidad, double precioUnitario) {
        this(idPedido, idProducto, cantidad, precioUnitario);
        this.idDetalle = idDetalle;
    }

    public int getIdDetalle() {
        return idDetalle;
    }

    public int getIdPedido() {
        return idPedido;
    }

    public int getIdProducto() {
        return idProducto;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public double getPrecioUnitario() {
        return precioUnitario;
    }

}
