package empleados;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;

import utils.Conexion;

/**
 * Data access for the empleados table. Every method catches its own exceptions, prints the stack
 * trace and returns its default: null, or the list as filled so far.
 */
public class EmpleadoDao {

    /**
     * Taken once when the object is created and shared by all of its statements.
     */
    Connection miConexion = Conexion.getConecction();

    /**
     * Inserta un empleado nuevo en la base de datos
     * @param empleado
     */
    public void insertarEmpleado(Empleado empleado) {
        String consulta = "insert into empleados (nombre_empleado, direccion, telefono, email, puesto, salario, fecha_ingreso) values (?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            // Fills parameters 1 to 7 in the same order as the column list of the insert.
            cargarCampos(miStatement, empleado);

            int resultadoConsulta = miStatement.executeUpdate();

            // executeUpdate returns the number of rows inserted, so 0 means nothing was stored.
            if (resultadoConsulta == 0) {
                System.out.println("El empleado no se agregó a la base de datos");
            }
            else {
                System.out.println("Empleado agregado correctamente");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Obtiene el empleado con el código indicado
     * @param codigo
     * @return el empleado, o null si no existe
     */
    public Empleado obtenerEmpleadoCodigo(int codigo) {
        String consulta = "select * from empleados where id_empleado=?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, codigo);
            // The result set is closed together with the statement when the try ends.
            ResultSet rs = miStatement.executeQuery();
            if (rs.next()) {
                return crearEmpleado(rs);
            }
            else {
                System.out.println("No hay ningún empleado con ese código.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Actualiza en la base de datos todos los campos del empleado
     * @param empleado
     */
    public void actualizarEmpleado(Empleado empleado) {
        String consulta = "UPDATE empleados SET nombre_empleado=?, direccion=?, telefono=?, email=?, puesto=?, salario=?, fecha_ingreso=? WHERE id_empleado=?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            cargarCampos(miStatement, empleado);
            // Parameter 8 is the WHERE id. If no row has this id, 0 rows change and the "no se
            // actualizó" message is printed.
            miStatement.setInt(8, empleado.getIdEmpleado());

            int resultadoConsulta = miStatement.executeUpdate();

            if (resultadoConsulta == 0) {
                System.out.println("El empleado " + empleado.getNombreEmpleado() + " no se actualizó en la base de datos");
            }
            else {
                System.out.println("Empleado " + empleado.getNombreEmpleado() + " actualizado correctamente");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Borra el empleado de la base de datos
     * @param empleado
     */
    public void borrarEmpleado(Empleado empleado) {
        String consulta = "DELETE FROM empleados WHERE id_empleado=?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, empleado.getIdEmpleado());

            int resultadoConsulta = miStatement.executeUpdate();

            if (resultadoConsulta == 0) {
                System.out.println("El empleado " + empleado.getNombreEmpleado() + " no se borró en la base de datos");
            }
            else {
                System.out.println("El empleado " + empleado.getNombreEmpleado() + " ha sido borrado correctamente");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Añade a la lista todos los empleados de la base de datos
     * @param listaEmpleados
     * @return la lista de empleados
     */
    public ArrayList<Empleado> listarEmpleados(ArrayList<Empleado> listaEmpleados) {
        String consulta = "select * from empleados";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            // Rows are appended, so anything already in the list is kept.
            cargarLista(listaEmpleados, miStatement.executeQuery());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listaEmpleados;
    }

    /**
     * Obtiene los empleados cuyo campo empieza por la cadena indicada, sin distinguir mayúsculas
     * @param cadena
     * @param campo - columna de la tabla empleados
     * @return la lista de empleados encontrados
     */
    public ArrayList<Empleado> obtenerEmpleadosTexto(String cadena, String campo) {
        ArrayList<Empleado> empleadosEncontrados = new ArrayList<Empleado>();
        // Case-insensitive prefix match. "ma" becomes "ma%" and matches "Marta" but not "Ana". An
        // empty cadena matches every row whose column is not null.
        String patron = cadena.toLowerCase() + "%";
        // campo goes into the SQL text instead of being bound, so it has to be a column name of
        // empleados. The menu passes nombre_empleado or puesto.
        String consulta = "SELECT * FROM empleados WHERE lower(" + campo + ") LIKE ?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setString(1, patron);
            cargarLista(empleadosEncontrados, miStatement.executeQuery());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return empleadosEncontrados;
    }

    /**
     * Obtiene los empleados cuyo salario está entre un mínimo y un máximo, de menor a mayor salario
     * @param salarioMinimo
     * @param salarioMaximo
     * @param empleadosEncontrados
     * @return la lista de empleados encontrados
     */
    public ArrayList<Empleado> obtenerEmpleadossalarios(double salarioMinimo, double salarioMaximo, ArrayList<Empleado> empleadosEncontrados) {
        // BETWEEN includes both limits, so with 1000 and 1500 a salary of exactly 1000 is
        // returned. If the minimum is above the maximum, no row matches.
        String consulta = "select * from empleados where salario between ? and ? order by salario asc";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setDouble(1, salarioMinimo);
            miStatement.setDouble(2, salarioMaximo);
            cargarLista(empleadosEncontrados, miStatement.executeQuery());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return empleadosEncontrados;
    }

    /**
     * Obtiene los empleados dados de alta a partir de una fecha (antiguedad true) o antes de ella (false)
     * @param fecha
     * @param antiguedad
     * @param empleadosEncontrados
     * @return la lista de empleados encontrados
     */
    public ArrayList<Empleado> obtenerEmpleadosFecha(LocalDate fecha, boolean antiguedad, ArrayList<Empleado> empleadosEncontrados) {
        // true gives ">=" (hired on or after fecha) and false gives "<" (strictly before). An
        // employee hired on fecha itself only appears with true.
        String consulta = "select * from empleados where fecha_ingreso " + (antiguedad ? ">=" : "<") + " ? order by fecha_ingreso asc";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setDate(1, Date.valueOf(fecha));
            cargarLista(empleadosEncontrados, miStatement.executeQuery());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return empleadosEncontrados;
    }

    /**
     * Obtiene los 10 primeros empleados ordenados por el campo indicado
     * @param listaEmpleados
     * @param campo - columna por la que se ordena
     * @param sentido - asc o desc
     * @return la lista de empleados
     */
    public ArrayList<Empleado> listarEmpleadosTop(ArrayList<Empleado> listaEmpleados, String campo, String sentido) {
        // Solo se admite ASC o DESC para no concatenar texto arbitrario en la consulta
        String ordenSql = "DESC".equalsIgnoreCase(sentido) ? "DESC" : "ASC";
        // Any sentido other than desc sorts ascending. LIMIT 10 returns fewer rows when the table
        // is smaller.
        String consulta = "SELECT * FROM empleados ORDER BY " + campo + " " + ordenSql + " LIMIT 10";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            cargarLista(listaEmpleados, miStatement.executeQuery());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listaEmpleados;
    }

    /**
     * Parameter order shared by insert and update: nombre, direccion, telefono, email, puesto,
     * salario, fecha_ingreso. A null fechaIngreso makes Date.valueOf throw, and the callers catch
     * that.
     */
    private void cargarCampos(PreparedStatement miStatement, Empleado empleado) throws SQLException {
        miStatement.setString(1, empleado.getNombreEmpleado());
        miStatement.setString(2, empleado.getDireccion());
        miStatement.setString(3, empleado.getTelefono());
        miStatement.setString(4, empleado.getEmail());
        miStatement.setString(5, empleado.getPuesto());
        miStatement.setDouble(6, empleado.getSalario());
        miStatement.setDate(7, Date.valueOf(empleado.getFechaIngreso()));
    }

    private void cargarLista(ArrayList<Empleado> listaEmpleados, ResultSet rs) throws SQLException {
        while (rs.next()) {
            listaEmpleados.add(crearEmpleado(rs));
        }
    }

    /**
     * Reads by position, so the columns must come in this order: id, nombre, direccion, telefono,
     * email, puesto, salario, fecha_ingreso. A null fecha_ingreso throws here.
     */
    private Empleado crearEmpleado(ResultSet rs) throws SQLException {
        return new Empleado(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                rs.getString(6), rs.getDouble(7), rs.getDate(8).toLocalDate());
    }
}
