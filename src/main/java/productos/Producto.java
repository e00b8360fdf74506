/*
 * Holds one product's data: name, category, price, stock and expiry date. The constructors chain
 * from fewest to most arguments. Each one leaves unset numeric fields at 0: the id in the
 * five-argument form, and diasCaducidad in both shorter forms. Only the id and diasCaducidad lack
 * setters.
 */
package productos;

import java.time.LocalDate;

public class Producto {

    private int idProducto;
    private String nombreProducto;
    private String categoria;
    private double precio;
    private int stock;
    private LocalDate fechaVencimiento;
    /**
     * Set only by the seven-argument constructor and read only through its getter. It does not
     * appear in toString.
     */
    private int diasCaducidad;

    public Producto(String nombreProducto, String categoria, double precio, int stock, LocalDate fechaVencimiento) {
        this.nombreProducto = nombreProducto;
        this.categoria = categoria;
        this.precio = precio;
        this.stock = stock;
        this.fechaVencimiento = fechaVencimiento;
    }

    public Producto(int idProducto, String nombreProducto, String categoria, double precio, int stock,
            LocalDate fechaVencimiento) {
        this(nombreProducto, categoria, precio, stock, fechaVencimiento);
        this.idProducto = idProducto;
    }

    public Producto(int idProducto, String nombreProducto, String categoria, double precio, int stock,
            LocalDate fechaVencimiento, int diasCaducidad) {
        this(idProducto, nombreProducto, categoria, precio, stock, fechaVencimiento);
        this.diasCaducidad = diasCaducidad;
    }

    public int getIdProducto() {
        return idProducto;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public LocalDate getFechaVencimiento() {
        return fechaVencimiento;
    }

    public void setFechaVencimiento(LocalDate fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public int getDiasCaducidad() {
        return diasCaducidad;
    }

    @Override
    public String toString() {
        // Prints one field per line, with € after the price. diasCaducidad is left out of this
        // output.
        return "Id Producto=" + idProducto + "\nNombre=" + nombreProducto + "\nCategoria=" + categoria + "\nPrecio="
                + precio + "€\nStock=" + stock + "\nFecha Vencimiento=" + fechaVencimiento;
    }

}
