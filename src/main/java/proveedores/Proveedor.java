/*
 * Holds one supplier's contact data. The four-argument constructor leaves idProveedor at 0, and
 * the five-argument one chains to it and then sets the id. The id has no setter, while each
 * contact field has one.
 */
package proveedores;

public class Proveedor {

    private int idProveedor;
    private String nombreProveedor;
    private String direccion;
    private String telefono;
    private String email;

    public Proveedor(String nombreProveedor, String direccion, String telefono, String email) {
        this.nombreProveedor = nombreProveedor;
        this.direccion = direccion;
        this.telefono = telefono;
        this.email = email;
    }

    public Proveedor(int idProveedor, String nombreProveedor, String direccion, String telefono, String email) {
        this(nombreProveedor, direccion, telefono, email);
        this.idProveedor = idProveedor;
    }

    public int getIdProveedor() {
        return idProveedor;
    }

    public String getNombreProveedor() {
        return nombreProveedor;
    }

    public void setNombreProveedor(String nombreProveedor) {
        this.nombreProveedor = nombreProveedor;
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

    @Override
    public String toString() {
        // Prints id, name, address, phone and email, one per line, with no currency or date
        // fields.
        return "Id Proveedor=" + idProveedor + "\nNombre=" + nombreProveedor + "\nDireccion=" + direccion
                + "\nTelefono=" + telefono + "\nEmail=" + email;
    }

}
