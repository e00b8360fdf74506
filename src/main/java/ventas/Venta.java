/*
 * Holds one sale record: ids, date, total and a state string. Its setters silently ignore
 * out-of-range values instead of throwing.
 */
package ventas;

import java.time.LocalDate;

public class Venta {

    public enum Estado {
        PENDIENTE,
        COBRADO;
    }
    private int idVenta;
    private LocalDate fechaVenta;
    private double totalVenta;
    private int idPedido;
    private String estado;

    /**
     * A new sale starts as PENDIENTE, stored as the enum's name string. The other fields keep Java
     * defaults (0 and null).
     */
    public Venta() {
        this.estado=Estado.PENDIENTE.toString();
    }

    public Venta(int idVenta, LocalDate fechaVenta, double totalVenta, int idPedido, String estado) {
        this.idVenta = idVenta;
        this.fechaVenta = fechaVenta;
        this.totalVenta = totalVenta;
        this.idPedido = idPedido;
        this.estado = estado;
    }

    public Venta(LocalDate fechaVenta, double totalVenta, int idPedido) {
        this.fechaVenta = fechaVenta;
        this.totalVenta = totalVenta;
        this.idPedido = idPedido;
        this.estado = Estado.PENDIENTE.toString();
    }

    public int getIdVenta() {
        return idVenta;
    }

    /**
     * Ids of 0 or less are ignored, so the field keeps its earlier value, which is 0 for a new
     * object.
     */
    public void setIdVenta(int idVenta) {
        if (idVenta>0)
            this.idVenta = idVenta;
    }

    public LocalDate getFechaVenta() {
        return fechaVenta;
    }

    public void setFechaVenta(LocalDate fechaVenta) {
        // Dates after today are dropped, and today itself is accepted. A null argument throws
        // NullPointerException from isAfter.
        if (!fechaVenta.isAfter(LocalDate.now()))
            this.fechaVenta = fechaVenta;
    }

    public double getTotalVenta() {
        return totalVenta;
    }

    public void setTotalVenta(double totalVenta) {
        if (totalVenta>0)
            this.totalVenta = totalVenta;
    }

    public int getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(int idPedido) {
        this.idPedido = idPedido;
    }

    public String getEstado() {
        return estado;
    }

    /**
     * Any string is accepted here, not only the enum names.
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }

    @Override
    public String toString() {
        return "Id Venta=" + idVenta + "\nFecha Venta=" + fechaVenta + "\nTotal Venta=" + totalVenta + "€\nId Pedido="
                + idPedido + "\nEstado=" + estado;
    }

}
