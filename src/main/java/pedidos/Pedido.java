/*
 * Models an order header with a date and an estado string. Unlike the other entities, its id can
 * also be set after construction through setIdPedido, and it stays 0 if never given.
 */
package pedidos;

import java.time.LocalDate;

public class Pedido {

    private int idPedido;
    private LocalDate fechaPedido;
    private String estado;

    public Pedido() {
    }

    public Pedido(LocalDate fechaPedido, String estado) {
        this.fechaPedido = fechaPedido;
        this.estado = estado;
    }

    public Pedido(int idPedido, LocalDate fechaPedido, String estado) {
        this(fechaPedido, estado);
        this.idPedido = idPedido;
    }

    public int getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(int idPedido) {
        this.idPedido = idPedido;
    }

    public LocalDate getFechaPedido() {
        return fechaPedido;
    }

    public void setFechaPedido(LocalDate fechaPedido) {
        this.fechaPedido = fechaPedido;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

}
