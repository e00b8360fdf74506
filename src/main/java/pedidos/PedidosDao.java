package pedidos;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import productos.ProductosDao;

import utils.Conexion;

import ventas.VentasDao;

/**
 * One connection is taken when the DAO is created and every method here shares it. Statements are
 * closed by try-with-resources, but the connection is not.
 */
public class PedidosDao {
	Connection miConexion = Conexion.getConecction();
	/**
	 * Guarda el pedido creado en la base de datos
	 * @param pedido - pedido creado
	 * @return - retorna el id del pedido
	 */
	public int insertarPedido(Pedido pedido) {
		// Stays 0 when the insert fails or no generated key comes back. Callers should treat 0 as
		// "not created".
		int idPedido = 0;
		String consulta = "insert into pedidos (fecha_pedido, estado) values (?, ?)";
		// se inserta el pedido en la base de datos
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta, Statement.RETURN_GENERATED_KEYS)) {
			miStatement.setDate(1, Date.valueOf(pedido.getFechaPedido()));
			miStatement.setString(2, pedido.getEstado());
			int resultadoConsulta = miStatement.executeUpdate();
			if(resultadoConsulta==0) {
				System.out.println("El pedido no se agregó a la base de datos");
			}else {
				System.out.println("Nueva orden de pedido abierta, ahora agrega los productos del pedido");
			}

			// se recoge el código del pedido insertado y se devuelve
			ResultSet	rs = miStatement.getGeneratedKeys();
			if(rs.next()) {
				idPedido = rs.getInt(1);
			}
		} catch (Exception ex) {ex.printStackTrace();}

		return idPedido;	
	}



	/**
	 * Lista los pedidos de la base de datos
	 * @param listaPedidos - lista vacia donde se almacenan los pedidos
	 * @param estado - estado del pedido
	 * @return - lista de los pedidos
	 */
	public ArrayList<Pedido> listarPedidos(ArrayList<Pedido> listaPedidos, String estado) {
		String consulta = "";
		if(estado.equalsIgnoreCase("todos")) {
			consulta = ("SELECT * FROM pedidos");
		}else {
			consulta = ("SELECT * FROM pedidos WHERE estado=?");
		}

		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)){
			ResultSet	rs = null;

			if(estado.equalsIgnoreCase("todos")) {
				rs = miStatement.executeQuery();
			}else {
				miStatement.setString(1, estado);
				rs = miStatement.executeQuery();
			}
			listaPedidos = cargarLista(listaPedidos, rs);
		} catch (Exception ex) {ex.printStackTrace();}
		return listaPedidos;
	}


	/**
	 * Devuelve un ArrayList con la lista de los pedidos
	 * @param listaPedidos - lista vacia donde se almacenan los pedidos
	 * @param rs - resultado de la consulta
	 * @return - array list con los pedidos
	 */
	private ArrayList<Pedido> cargarLista(ArrayList<Pedido> listaPedidos, ResultSet rs) {
		try {
			while(rs.next()) {
				Pedido pedido = new Pedido(rs.getInt(1), 
						rs.getDate(2).toLocalDate(), 
						rs.getString(3));

				listaPedidos.add(pedido);
			}
		} catch (SQLException e) {e.printStackTrace();}

		return listaPedidos;
	}


	/**
	 * Actualiza los pedidos pendiente a enviado y devuelve el número de pedidos actualizados
	 * @return - número de pedidos actualizados
	 */
	public int actualizarPedidosPendientes() {
		// LOWER(estado) is compared with the enum text exactly as given, so rows match only when
		// that text is lowercase.
		String consulta = "UPDATE pedidos SET estado = ? WHERE LOWER(estado) = ?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setString(1, MetodosPedido.Estado.ENVIADO.toString());
			miStatement.setString(2, MetodosPedido.Estado.PENDIENTE.toString());
			return miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();}
		return 0;
	}

	/**
	 * Actualizar los pedidos enviados a entregados y las ventas pendientes a entregadas
	 * @param idPedido - código del pedido, o 0 para actualizar todos
	 * @return - el numero de registros actualizado
	 */
	public int actualizarPedidosEnviados(int idPedido) {
		String consulta = "";
		// The sales filter uses the same id_pedido, so only that order's pending sales become
		// delivered.
		if(idPedido!=0) {
			consulta =  "UPDATE pedidos SET estado = ? WHERE LOWER(estado) = ? and id_pedido=?";

		//actualiza los pedidos
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setString(1, MetodosPedido.Estado.ENTREGADO.toString());
			miStatement.setString(2, MetodosPedido.Estado.ENVIADO.toString());
			miStatement.setInt(3, idPedido);
			miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();return 0;}

		// actualiza las ventas
		consulta = "UPDATE ventas SET estado = ? WHERE LOWER(estado) = ? and id_pedido=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setString(1, MetodosPedido.Estado.ENTREGADO.toString());
			miStatement.setString(2, MetodosPedido.Estado.PENDIENTE.toString());
			miStatement.setInt(3, idPedido);
			return miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();return 0;}
		}
		
		// With id 0, every sent order becomes delivered. The sales update below changes every
		// pending sale, whatever its order.
		consulta = "UPDATE pedidos SET estado = ? WHERE LOWER(estado) = ?";

		//actualiza los pedidos
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setString(1, MetodosPedido.Estado.ENTREGADO.toString());
			miStatement.setString(2, MetodosPedido.Estado.ENVIADO.toString());
			miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();return 0;}

		consulta = "UPDATE ventas SET estado = ? WHERE LOWER(estado) = ?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setString(1, MetodosPedido.Estado.ENTREGADO.toString());
			miStatement.setString(2, MetodosPedido.Estado.PENDIENTE.toString());
			return miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();return 0;}
	}


	/**
	 * Muestra los 10 pedidos de mayor o menor valor de la base de datos
	 * @param orden - ascendente o descendente
	 */
	public void mostrarTopPedidos(String orden) {
		// solo se admite ASC o DESC en el ORDER BY
		String ordenSeguro = "DESC".equalsIgnoreCase(orden == null ? null : orden.trim()) ? "DESC" : "ASC";
		// The inner join leaves out orders with no detail rows. Example: 2 × 3.50 + 1 × 5.00 gives
		// a valor_total of 12.00.
		String consulta = "SELECT p.id_pedido, p.fecha_pedido, SUM(dp.cantidad * dp.precio_unitario) AS valor_total "
				+ "FROM pedidos p "
				+ "INNER JOIN detallepedidos dp ON p.id_pedido = dp.id_pedido "
				+ "GROUP BY p.id_pedido, p.fecha_pedido "
				+ "ORDER BY valor_total " + ordenSeguro + " LIMIT 10";

		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			ResultSet rs = miStatement.executeQuery();
			System.out.printf("%-5s %-20s %-1s%n", "ID", "FECHA", "TOTAL");
			while(rs.next()) {
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
				System.out.printf("%-5s %-20s %.2f€%n",
						rs.getInt(1),
						rs.getDate(2).toLocalDate().format(formatter), rs.getDouble(3));
			}
		} catch (Exception ex) {ex.printStackTrace();}
	}



	/**
	 * Busca el pedido por su código y, si lo encuentra, lo devuelve con sus datos cargados
	 * @param numeroPedido - codigo del pedido elegido
	 * @param pedido - pedido donde se cargan los datos encontrados
	 * @return - el pedido, si existe, o null si no existe
	 */
	public Pedido buscarPedidoCodigo(int numeroPedido, Pedido pedido) {
		String consulta = "SELECT * FROM pedidos where id_pedido=?";

		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)){
			miStatement.setInt(1, numeroPedido);
			ResultSet rs = miStatement.executeQuery();
			if(rs.next()) {
				pedido.setIdPedido(rs.getInt(1));
				pedido.setFechaPedido(rs.getDate(2).toLocalDate());
				pedido.setEstado(rs.getString(3));
				return pedido;
			}

		} catch (Exception ex) {ex.printStackTrace();}
		return null;	
	}

	/**
	 * Busca los detalles la base de datos y los devuelve
	 * @param numeroPedido - código del pedido
	 * @param listaDetalles - lista vacía donde se almacenan los pedidos
	 * @return - lista de los detalles
	 */
	public ArrayList<DetallePedido> buscarDetallePedidoCodigo(int numeroPedido, ArrayList<DetallePedido> listaDetalles) {
		String consulta = "SELECT * FROM detallepedidos where id_pedido=?";

		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)){
			miStatement.setInt(1, numeroPedido);
			ResultSet rs = miStatement.executeQuery();
			while(rs.next()) {
				DetallePedido detalle = new DetallePedido(rs.getInt(1),
						rs.getInt(2),
						rs.getInt(3),
						rs.getInt(4),
						rs.getDouble(5));
				listaDetalles.add(detalle);
			}
			return listaDetalles;
		} catch (Exception ex) {ex.printStackTrace();}

		return null;	
	}


	/**
	 * Busca los pedidos a través de la fecha de búsqueda del pedido y los devuelve en un arraylist
	 * @param listaPedidos - lista donde se almacenan los pedidos encontrados
	 * @param fechaMinima - fecha mínima
	 * @param fechaMaxima - fecha maxima
	 * @return - devuelve una lista con los pedidos encontrados
	 */
	public ArrayList<Pedido> buscarPedidosFechas(ArrayList<Pedido> listaPedidos, LocalDate fechaMinima, LocalDate fechaMaxima) {
		// BETWEEN includes both dates, so an order dated exactly fechaMaxima is listed. A null
		// date throws in Date.valueOf and returns the list unchanged.
		String consulta = "select * from pedidos where fecha_pedido between ? and ?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setDate(1,Date.valueOf(fechaMinima));
			miStatement.setDate(2, Date.valueOf(fechaMaxima));
			ResultSet rs = miStatement.executeQuery();
			while(rs.next()) {
				Pedido pedido = new Pedido(rs.getInt(1),
						rs.getDate(2).toLocalDate(),
						rs.getString(3));

				listaPedidos.add(pedido);
			}
		} catch (Exception ex) {ex.printStackTrace();}

		return listaPedidos;
	}


	/**
	 * Busca los pedidos según los límistes del total del pedido
	 * @param listaPedidos - lista donde se almacena los pedidos buscados
	 * @param totalMinimo - límité inferior
	 * @param totalMaximo - límite superior
	 * @return - devuelve la lista de pedidos
	 */
	public ArrayList<Pedido> buscarPedidosTotal(ArrayList<Pedido> listaPedidos, double totalMinimo, double totalMaximo) {
		// Both bounds are exclusive, so with limits 100 and 200 an order totalling exactly 100.00
		// is not listed. Orders with no details never appear.
		String consulta = "SELECT p.*, dp.total FROM pedidos p INNER JOIN (SELECT id_pedido, SUM(cantidad * precio_unitario) AS total FROM detallepedidos GROUP BY id_pedido) dp ON p.id_pedido = dp.id_pedido WHERE dp.total > ? AND dp.total < ?";

		try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)){
			miStatement.setDouble(1, totalMinimo);
			miStatement.setDouble(2, totalMaximo);
			ResultSet rs = miStatement.executeQuery();
			while(rs.next()) {
				Pedido pedido = new Pedido(
						rs.getInt(1),
						rs.getDate(2).toLocalDate(), 
						rs.getString(3)); 

				listaPedidos.add(pedido);
			}
		} catch (Exception ex) {ex.printStackTrace();}

		return listaPedidos;
	}

	/**
	 * Borra el pedido, sus detalles y, si no está pendiente, su venta asociada; devuelve el stock
	 * @param pedido - pedido elegido para borrar
	 */
	public void borrarPedidoVentas(Pedido pedido) {
		ArrayList<DetallePedido> listaDetalles = new ArrayList<>();
		listaDetalles = buscarDetallePedidoCodigo(pedido.getIdPedido(), listaDetalles);
		actualizarStock(listaDetalles);
		// Pending orders skip the sales lookup entirely. Any other state triggers deletion of the
		// sale found for this order.
		if(!MetodosPedido.Estado.PENDIENTE.toString().equalsIgnoreCase(pedido.getEstado())) {
			VentasDao ventaDao = new VentasDao();
			int codigoVenta = ventaDao.obtenerCodigoVenta(pedido.getIdPedido());
			ventaDao.borrarDetalleVentas(codigoVenta);
			ventaDao.borrarVentas(codigoVenta);

		}
		borrarDetallePedido(pedido);
		borrarPedido(pedido);
	}

	/**
	 * Actualiza el stock del pedido borrado
	 * @param listaDetalles - lista de detalles a borrar
	 */
	private void actualizarStock(ArrayList<DetallePedido> listaDetalles) {
		ProductosDao productoDao = new ProductosDao();
		for (DetallePedido detallePedido : listaDetalles) {
			productoDao.actualizarStockProductoDevoluciones(detallePedido.getIdProducto(),detallePedido.getCantidad());
		}
	}

	/**
	 * Borra el detallePedido de la base de datos
	 * @param pedido - pedido elegido para borrar
	 */
	private void borrarDetallePedido(Pedido pedido) {
		String consulta = "delete from detallepedidos where id_pedido=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, pedido.getIdPedido());
			miStatement.executeUpdate();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	/**
	 * Borra el pedido de la base de datos
	 * @param pedido - pedido elegido para borrar
	 */
	private void borrarPedido(Pedido pedido) {
		String consulta = "delete from pedidos where id_pedido=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, pedido.getIdPedido());
			miStatement.executeUpdate();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	/**
	 * Busca un pedido pendiente por su código y, si lo encuentra, lo devuelve con sus datos cargados
	 * @param numeroPedido - codigo del pedido elegido
	 * @param pedido - pedido donde se cargan los datos encontrados
	 * @return - el pedido, si existe y está pendiente, o null en otro caso
	 */
	public Pedido buscarPedidoCodigoEstado(int numeroPedido, Pedido pedido) {
		String consulta = "SELECT * FROM pedidos where id_pedido=? and estado=?";

		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)){
			miStatement.setInt(1, numeroPedido);
			miStatement.setString(2, MetodosPedido.Estado.PENDIENTE.toString());
			ResultSet rs = miStatement.executeQuery();
			if(rs.next()) {
				pedido.setIdPedido(rs.getInt(1));
				pedido.setFechaPedido(rs.getDate(2).toLocalDate());
				pedido.setEstado(rs.getString(3));
				return pedido;
			}

		} catch (Exception ex) {ex.printStackTrace();}
		return null;	
	}

	/**
	 * Returns the order date, or null when the order does not exist or the query fails.
	 */
	public LocalDate buscarfecha(int numeroPedido) {
		String consulta = "SELECT fecha_pedido FROM pedidos where id_pedido=?";
		LocalDate fecha = null;
		// devuelve la fecha del pedido
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)){
			miStatement.setInt(1, numeroPedido);
			ResultSet rs = miStatement.executeQuery();
			if(rs.next()) {
				fecha = rs.getDate(1).toLocalDate();
				return fecha;
			}

		} catch (Exception ex) {ex.printStackTrace();}
		return fecha;	
	}

	/**
	 * Borra del detallepedido el pedido elegido por su código
	 * @param numeroPedido
	 * @return - devuelve el número de filas afectadas
	 */
	public int borrarDetallePedido(int numeroPedido) {
		int actualizoDetalle = 0;
		String consulta = "DELETE FROM detallepedidos WHERE id_pedido=?";

		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, numeroPedido);
			actualizoDetalle = miStatement.executeUpdate();
		} catch (Exception ex) {ex.printStackTrace();}
		return actualizoDetalle;
	}
	/**
	 * Borra un producto elegido del detalle de pedidos
	 * @param detalle - producto seleccionado a borrar
	 */
	public void borrarDetalle(DetallePedido detalle) {
		String consulta = "DELETE FROM detallepedidos WHERE id_detalle=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, detalle.getIdDetalle());
			miStatement.executeUpdate();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	/**
	 * Suma la cantidad del producto al stock
	 * @param detalle - producto seleccionado
	 * @param cantidad - cantidad a sumar
	 */
	public void sumarStock(DetallePedido detalle, int cantidad) {
		String consulta = "UPDATE productos SET stock = stock + ? WHERE id_producto=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, cantidad);
			miStatement.setInt(2, detalle.getIdProducto());
			miStatement.executeUpdate();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	/**
	 * Resta la cantidad del stock
	 * @param detalle - producto seleccionado
	 * @param cantidad - cantidad a restar
	 */
	public void restarStock(DetallePedido detalle, int cantidad) {
		String consulta = "UPDATE productos SET stock = stock - ? WHERE id_producto=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, cantidad);
			miStatement.setInt(2, detalle.getIdProducto());
			miStatement.executeUpdate();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	/**
	 * Borra el pedido de la base de datos
	 * @param idPedido - pedido elegido para borrar
	 */
	public void borrarPedido(int idPedido) {
		String consulta = "delete from pedidos where id_pedido=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, idPedido);
			miStatement.executeUpdate();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	/**
	 * Suma la cantidad del producto elegido
	 * @param cantidad - cantidad a sumar
	 * @param detalle - detalle elegido
	 * @return - el número de filas actualizadas
	 */
	public int sumaCantidadDetalle(int cantidad, DetallePedido detalle) {
		String consulta = "UPDATE detallepedidos SET cantidad = cantidad + ? WHERE id_detalle=? and id_pedido=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, cantidad);
			miStatement.setInt(2, detalle.getIdDetalle());
			miStatement.setInt(3, detalle.getIdPedido());
			return	miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();}
		return 0;
	}

	/**
	 * Resta la cantidad del producto elegido
	 * @param cantidad - cantidad a restar
	 * @param detalle - detalle elegido
	 * @return - el número de filas actualizadas
	 */
	public int restaCantidadDetalle(int cantidad, DetallePedido detalle) {
		String consulta = "UPDATE detallepedidos SET cantidad = cantidad - ? WHERE id_detalle=? and id_pedido=?";
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
			miStatement.setInt(1, cantidad);
			miStatement.setInt(2, detalle.getIdDetalle());
			miStatement.setInt(3, detalle.getIdPedido());
			return	miStatement.executeUpdate();
		} catch (SQLException e) {e.printStackTrace();}
		return 0;
	}
}
