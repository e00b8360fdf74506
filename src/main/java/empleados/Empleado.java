/*
 * Holds one employee's data in memory. One constructor leaves the id at 0 for an employee not yet
 * stored, and the other also sets the id for rows read back from the database. Every field except
 * the id can be changed through a setter. toString prints one field per line.
 */
package empleados;

import java.time.LocalDate;

public class Empleado {

    /**
     * Has no setter, so it is fixed at construction: 0 from the seven-argument constructor, or the
     * given value from the eight-argument one. actualizarEmpleado and borrarEmpleado in
     * EmpleadoDao match the row by this value.
     */
    private int idEmpleado;
    private String nombreEmpleado;
    private String direccion;
    private String telefono;
    private String email;
    private String puesto;
    private double salario;
    private LocalDate fechaIngreso;

    /**
     * Leaves idEmpleado at 0; insertarEmpleado in EmpleadoDao sends every column except the id.
     */
    public Empleado(String nombreEmpleado, String direccion, String telefono, String email, String puesto,
            double salario, LocalDate fechaIngreso) {
        this.nombreEmpleado = nombreEmpleado;
        this.direccion = direccion;
        this.telefono = telefono;
        this.email = email;
        this.puesto = puesto;
        this.salario = salario;
        this.fechaIngreso = fechaIngreso;
    }

    /**
     * crearEmpleado in EmpleadoDao calls this with result columns 1 to 8 in this order, so the
     * parameter order must follow the table's column order.
     */
    public Empleado(int idEmpleado, String nombreEmpleado, String direccion, String telefono, String email,
            String puesto, double salario, LocalDate fechaIngreso) {
        this(nombreEmpleado, direccion, telefono, email, puesto, salario, fechaIngreso);
        this.idEmpleado = idEmpleado;
    }

    public int getIdEmpleado() {
        return idEmpleado;
    }

    public String getNombreEmpleado() {
        return nombreEmpleado;
    }

    public void setNombreEmpleado(String nombreEmpleado) {
        this.nombreEmpleado = nombreEmpleado;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public double getSalario() {
        return salario;
    }

    public void setSalario(double salario) {
        this.salario = salario;
    }

    public LocalDate getFechaIngreso() {
        return fechaIngreso;
    }

    public void setFechaIngreso(LocalDate fechaIngreso) {
        this.fechaIngreso = fechaIngreso;
    }

    @Override
    public String toString() {
        // The label order and the line breaks are part of the output that EmpleadosTest checks
        // ("Id Empleado=3\nNombre=Marta"). The date prints in LocalDate's ISO form, for example
        // 2020-03-01.
        return "Id Empleado=" + idEmpleado + "\nNombre=" + nombreEmpleado + "\nDireccion=" + direccion + "\nTelefono="
                + telefono + "\nEmail=" + email + "\nPuesto=" + puesto + "\nSalario=" + salario + "€\nFecha Ingreso="
                + fechaIngreso;
    }

}
