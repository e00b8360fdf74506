/*
 * Runs JDBC queries on the proveedores table, and on pedidos to check whether a supplier has
 * orders. One Connection is taken from Conexion when the DAO is created and is shared by every
 * method, and each statement is closed by try-with-resources. Errors are printed as stack traces
 * and swallowed, so callers get null, false or whatever list was loaded instead of an exception.
 * Rows are mapped by position: columns 1 to 5 must be id, name, address, phone and email, in that
 * order.
 */
package proveedores;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import utils.Conexion;

public class ProveedorDao {

    /**
     * Taken once for each DAO instance when it is constructed, so every method depends on this
     * connection being usable.
     */
    Connection miConexion = Conexion.getConecction();

    public void insertarProveedor(Proveedor proveedor) {
        String consulta = "insert into proveedores (nombre_proveedor, direccion, telefono, email) values (?, ?, ?, ?)";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setString(1, proveedor.getNombreProveedor());
            miStatement.setString(2, proveedor.getDireccion());
            miStatement.setString(3, proveedor.getTelefono());
            miStatement.setString(4, proveedor.getEmail());

            // executeUpdate returns the number of rows affected; 0 means nothing was inserted.
            int resultadoConsulta = miStatement.executeUpdate();

            if (resultadoConsulta == 0) {
                System.out.println("El proveedor no se agregó a la base de datos");
            }
            else {
                System.out.println("Proveedor agregado correctamente");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Proveedor obtenerProveedorCodigo(int codigo) {
        String consulta = "select * from proveedores where id_proveedor=?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, codigo);
            ResultSet rs = miStatement.executeQuery();
            // Only the first row is read; returns null both when the code does not exist (with a
            // message) and when the query throws (only a stack trace).
            if (rs.next()) {
               Proveedor proveedor = new Proveedor(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
                return proveedor;
            }
            else {
                System.out.println("No hay ningún proveedor con ese código.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public void actualizarProveedor (Proveedor proveedor) {
        String consulta = "UPDATE proveedores SET nombre_proveedor=?, direccion=?, telefono=?, email=? WHERE id_proveedor=?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setString(1, proveedor.getNombreProveedor());
            miStatement.setString(2, proveedor.getDireccion());
            miStatement.setString(3, proveedor.getTelefono());
            miStatement.setString(4, proveedor.getEmail());
            // Parameter 5 is the id in the WHERE clause; a count of 0 means no row has that id.
            miStatement.setInt(5, proveedor.getIdProveedor());

            int resultadoConsulta = miStatement.executeUpdate();

            if (resultadoConsulta == 0) {
                System.out.println("El proveedor " + proveedor.getNombreProveedor() + " no se actualizó en la base de datos");
            }
            else {
                System.out.println("Proveedor " + proveedor.getNombreProveedor() + " actualizado correctamente");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void borrarProveedor (Proveedor proveedor) {
        String consulta = "DELETE FROM proveedores WHERE id_proveedor=?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            // Only the id is used; the other fields of the Proveedor just feed the messages.
            miStatement.setInt(1, proveedor.getIdProveedor());

            int resultadoConsulta = miStatement.executeUpdate();

            if (resultadoConsulta == 0) {
                System.out.println("El proveedor " + proveedor.getNombreProveedor()+ " no se borró en la base de datos");
            }
            else {
                System.out.println("El proveedor " + proveedor.getNombreProveedor() + " ha sido borrado correctamente");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean comprobarProveedorCodigoPedidos(int codigo) {
            String consulta = "SELECT * FROM pedidos WHERE id_proveedor=?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, codigo);
            ResultSet rs = miStatement.executeQuery();
            // One row in pedidos is enough to return true. False means no row was found or the
            // query failed.
            if (rs.next()) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Rows are appended to the list passed in, which is also returned. Only SQLException is caught
     * here, unlike the other methods.
     */
    public ArrayList<Proveedor> listarProveedores(ArrayList<Proveedor> listaProveedores){
        String consulta = "select * from proveedores";
        try (Statement miStatement = miConexion.createStatement();
                ResultSet rs = miStatement.executeQuery(consulta)) {
            listaProveedores = cargarLista(listaProveedores, rs);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listaProveedores;

    }

    /**
     * Fills the given list in place and returns that same list. If reading fails part way, the
     * rows already added are kept.
     */
    private ArrayList<Proveedor> cargarLista(ArrayList<Proveedor> listaProveedores, ResultSet rs) {
        try {
            while (rs.next()) {
                Proveedor proveedor = new Proveedor(rs.getInt(1), rs.getString(2), rs.getString(3),
                        rs.getString(4), rs.getString(5));
                listaProveedores.add(proveedor);
            }
            return listaProveedores;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listaProveedores;
    }

    public  ArrayList<Proveedor>  obtenerProveedoresTexto(String nombre, String campo) {
            ArrayList<Proveedor> proveedoresEncontrados = new ArrayList<Proveedor>();
            // Lowercasing both the input and the column makes the match case-insensitive. The
            // trailing % makes it a prefix match, and any % or _ typed by the user also act as
            // LIKE wildcards.
            String patron = nombre.toLowerCase() + "%";
            // The column name becomes part of the SQL text, so campo must name a column of
            // proveedores; only the pattern is bound as a parameter.
            String consulta = "SELECT * FROM proveedores WHERE lower(" + campo + ") LIKE ?";
            try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
                miStatement.setString(1, patron);
                ResultSet rs = miStatement.executeQuery();
                // The returned list is ignored because cargarLista adds to proveedoresEncontrados
                // directly.
                cargarLista(proveedoresEncontrados, rs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        return proveedoresEncontrados;
    }
}
