package ventas;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import pedidos.MetodosPedido;

import utils.Conexion;

/**
 * Data access for ventas and detalleventas. Except for insertarVenta, every method catches
 * SQLException, prints it and returns its default.
 */
public class VentasDao {
	Connection miConexion = Conexion.getConecction();

	/**
	 * Factura los pedidos enviados que aún no tienen venta: crea su venta pendiente
	 * con el total de sus detalles y copia esos detalles a detalleventas
	 * @throws SQLException - si falla alguna de las dos inserciones
	 */
	public void insertarVenta() throws SQLException {
		// Creates one venta per enviado order that has no venta yet. The total sums cantidad *
		// precio_unitario, e.g. 2 × 1.50 + 1 × 3.00 = 6.00. Because of the inner join, an order
		// with no detail lines gets no venta. The NOT IN check keeps a repeated call from billing
		// the same order twice.
		String consulta = "INSERT INTO ventas (fecha_venta, total_venta, id_pedido, estado) "
				+ "SELECT ?, SUM(dp.cantidad * dp.precio_unitario), p.id_pedido, ? FROM pedidos p "
				+ "INNER JOIN detallepedidos dp ON p.id_pedido = dp.id_pedido "
				+ "WHERE p.estado = ? AND p.id_pedido NOT IN (SELECT id_pedido FROM ventas) "
				+ "GROUP BY p.id_pedido";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			// The sale is dated today, not on the order date.
			miStatement.setDate(1, Date.valueOf(LocalDate.now()));
			miStatement.setString(2, Venta.Estado.PENDIENTE.toString());
			miStatement.setString(3, MetodosPedido.Estado.ENVIADO.toString());
			miStatement.executeUpdate();
		}

		// se copian los detalles del pedido a las ventas que aún no los tienen
		consulta = "INSERT INTO detalleventas (id_venta, id_producto, cantidad, precio_unitario) "
				+ "SELECT v.id_venta, dp.id_producto, dp.cantidad, dp.precio_unitario FROM ventas v "
				+ "INNER JOIN detallepedidos dp ON v.id_pedido = dp.id_pedido "
				+ "WHERE v.id_venta NOT IN (SELECT id_venta FROM detalleventas)";
		// Must run after the first insert, because it joins on the ventas just created. It also
		// fills any earlier venta that still has no details.
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.executeUpdate();
		}
	}

	/**
	 * Devuelve el código de la venta de un pedido
	 * @param idPedido - código del pedido
	 * @return - el código de la venta, o 0 si el pedido no tiene venta
	 */
	public int obtenerCodigoVenta(int idPedido) {
		// 0 stands both for "no venta" and for the result after an error.
		String consulta = "SELECT id_venta FROM ventas WHERE id_pedido=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, idPedido);
			ResultSet rs = miStatement.executeQuery();
			if(rs.next()) {
				return rs.getInt(1);
			}
		} catch (SQLException e) {e.printStackTrace();}
		return 0;
	}

	/**
	 * Borra los detalles de una venta
	 * @param codigoVenta - código de la venta
	 */
	public void borrarDetalleVentas(int codigoVenta) {
		String consulta = "DELETE FROM detalleventas WHERE id_venta=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, codigoVenta);
			miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();}
	}

	/**
	 * Borra una venta
	 * @param codigoVenta - código de la venta
	 */
	public void borrarVentas(int codigoVenta) {
		String consulta = "DELETE FROM ventas WHERE id_venta=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, codigoVenta);
			miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();}
	}

	/**
	 * Lista las ventas de la base de datos
	 * @param listaVentas - lista donde se almacenan las ventas
	 * @param estado - estado de la venta, o "todos"
	 * @return - lista de las ventas
	 */
	public ArrayList<Venta> listarVentas(ArrayList<Venta> listaVentas, String estado) {
		String consulta = "SELECT * FROM ventas";
		if(!estado.equalsIgnoreCase("todos")) {
			consulta += " WHERE estado=?";
		}
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			if(!estado.equalsIgnoreCase("todos")) {
				miStatement.setString(1, estado);
			}
			cargarLista(listaVentas, miStatement.executeQuery());
		} catch (SQLException e) {e.printStackTrace();}
		return listaVentas;
	}

	/**
	 * Suma el total de las ventas
	 * @param estado - estado de las ventas a sumar, o "todas"
	 * @return - la suma, 0 si no hay ventas
	 */
	public double sumarTotalVentas(String estado) {
		String consulta = "SELECT SUM(total_venta) FROM ventas";
		if(!estado.equalsIgnoreCase("todas")) {
			consulta += " WHERE estado=?";
		}
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			if(!estado.equalsIgnoreCase("todas")) {
				miStatement.setString(1, estado);
			}
			ResultSet rs = miStatement.executeQuery();
			if(rs.next()) {
				return rs.getDouble(1);
			}
		} catch (SQLException e) {e.printStackTrace();}
		return 0;
	}

	/**
	 * Muestra las 10 ventas de mayor o menor total
	 * @param orden - asc o desc
	 */
	public void mostrarTopVentas(String orden) {
		// solo se admite ASC o DESC en el ORDER BY
		String ordenSeguro = "DESC".equalsIgnoreCase(orden) ? "DESC" : "ASC";
		// Anything other than desc sorts ascending. At most ten rows are returned.
		String consulta = "SELECT id_venta, fecha_venta, total_venta FROM ventas ORDER BY total_venta " + ordenSeguro + " LIMIT 10";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			ResultSet rs = miStatement.executeQuery();
			// The header widths match the row format so the columns line up.
			System.out.printf("%-5s %-20s %-1s%n", "ID", "FECHA", "TOTAL");
			// Dates are shown day first, e.g. 2024-02-01 prints as 01/02/2024.
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
			while(rs.next()) {
				System.out.printf("%-5s %-20s %.2f€%n",
						rs.getInt(1),
						rs.getDate(2).toLocalDate().format(formatter), rs.getDouble(3));
			}
		} catch (SQLException e) {e.printStackTrace();}
	}

	/**
	 * Busca la venta por su código y, si la encuentra, la devuelve con sus datos cargados
	 * @param numeroVenta - código de la venta
	 * @param venta - venta donde se cargan los datos
	 * @return - la venta, o null si no existe
	 */
	public Venta buscarVentaCodigo(int numeroVenta, Venta venta) {
		// Fills the caller's venta instead of creating one. When no row matches, the venta is left
		// untouched and null is returned.
		String consulta = "SELECT * FROM ventas WHERE id_venta=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, numeroVenta);
			ResultSet rs = miStatement.executeQuery();
			if(rs.next()) {
				venta.setIdVenta(rs.getInt(1));
				venta.setFechaVenta(rs.getDate(2).toLocalDate());
				venta.setTotalVenta(rs.getDouble(3));
				venta.setIdPedido(rs.getInt(4));
				venta.setEstado(rs.getString(5));
				return venta;
			}
		} catch (SQLException e) {e.printStackTrace();}
		return null;
	}

	/**
	 * Añade a la lista los detalles de una venta
	 * @param numeroVenta - código de la venta
	 * @param listaDetalles - lista donde se almacenan los detalles
	 * @return - la lista de los detalles
	 */
	public ArrayList<DetalleVenta> buscarDetalleVentaCodigo(int numeroVenta, ArrayList<DetalleVenta> listaDetalles) {
		String consulta = "SELECT * FROM detalleventas WHERE id_venta=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, numeroVenta);
			ResultSet rs = miStatement.executeQuery();
			while(rs.next()) {
				// Read by position: id_detalle, id_venta, id_producto, cantidad, precio_unitario.
				listaDetalles.add(new DetalleVenta(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getInt(4), rs.getDouble(5)));
			}
		} catch (SQLException e) {e.printStackTrace();}
		return listaDetalles;
	}

	/**
	 * Devuelve la fecha de una venta
	 * @param idVenta - código de la venta
	 * @return - la fecha, o null si no existe
	 */
	public LocalDate buscarfecha(int idVenta) {
		String consulta = "SELECT fecha_venta FROM ventas WHERE id_venta=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, idVenta);
			ResultSet rs = miStatement.executeQuery();
			if(rs.next()) {
				return rs.getDate(1).toLocalDate();
			}
		} catch (SQLException e) {e.printStackTrace();}
		return null;
	}

	/**
	 * Añade a la lista las ventas cuya fecha está entre las dos indicadas
	 * @param listaVentas - lista donde se almacenan las ventas
	 * @param fechaMinima - fecha mínima
	 * @param fechaMaxima - fecha máxima
	 * @return - la lista de las ventas
	 */
	public ArrayList<Venta> buscarVentasFechas(ArrayList<Venta> listaVentas, LocalDate fechaMinima, LocalDate fechaMaxima) {
		// Both dates are included, so a sale made on fechaMaxima is listed.
		String consulta = "SELECT * FROM ventas WHERE fecha_venta BETWEEN ? AND ?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setDate(1, Date.valueOf(fechaMinima));
			miStatement.setDate(2, Date.valueOf(fechaMaxima));
			cargarLista(listaVentas, miStatement.executeQuery());
		} catch (SQLException e) {e.printStackTrace();}
		return listaVentas;
	}

	/**
	 * Añade a la lista las ventas cuyo total está entre los dos indicados
	 * @param listaVentas - lista donde se almacenan las ventas
	 * @param totalMinimo - límite inferior
	 * @param totalMaximo - límite superior
	 * @return - la lista de las ventas
	 */
	public ArrayList<Venta> buscarVentasTotal(ArrayList<Venta> listaVentas, double totalMinimo, double totalMaximo) {
		String consulta = "SELECT * FROM ventas WHERE total_venta BETWEEN ? AND ?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setDouble(1, totalMinimo);
			miStatement.setDouble(2, totalMaximo);
			cargarLista(listaVentas, miStatement.executeQuery());
		} catch (SQLException e) {e.printStackTrace();}
		return listaVentas;
	}

	/**
	 * Añade a la lista las ventas del resultado de la consulta
	 * @param listaVentas - lista donde se almacenan las ventas
	 * @param rs - resultado de la consulta
	 */
	private void cargarLista(ArrayList<Venta> listaVentas, ResultSet rs) throws SQLException {
		while(rs.next()) {
			// Columns are read by position in the order id_venta, fecha_venta, total_venta,
			// id_pedido, estado. A null fecha_venta throws and stops filling the list.
			listaVentas.add(new Venta(rs.getInt(1), rs.getDate(2).toLocalDate(), rs.getDouble(3), rs.getInt(4), rs.getString(5)));
		}
	}
}
