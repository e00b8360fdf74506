package pedidos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Conexion;

/**
 * The connection comes from Conexion when the DAO is created. This class closes only its
 * statements, never the connection.
 */
public class DetallesPedidoDao {
	// atributos
	Connection miConexion = Conexion.getConecction();
	
	/**
	 * Funcion encargada de insertar un objeto en la BBDD
	 * @param detalle => objeto tipo detallePedido
	 * @param actualizo => si vale 0 se muestra el resultado de la insercion
	 */
	public void insertarDetallePedido(DetallePedido detalle, int actualizo) {
		
		// The parameter indexes below follow this column order.
		String consulta = "insert into detallepedidos (id_pedido, id_producto, cantidad, precio_unitario) values (?, ?, ?, ?)";
			
		
		try(PreparedStatement miStatement = miConexion.prepareStatement(consulta);){
			
			miStatement.setInt(1, detalle.getIdPedido());
			miStatement.setInt(2, detalle.getIdProducto());
			miStatement.setInt(3, detalle.getCantidad());
			miStatement.setDouble(4, detalle.getPrecioUnitario());
			int resultadoConsulta = miStatement.executeUpdate();
			
			// Any nonzero actualizo suppresses the result messages. Exceptions still print their
			// stack trace.
			if(actualizo==0) {
				if(resultadoConsulta==0) {
					System.out.println("El producto no se agrego al pedido correctamente");
				}else {
					System.out.println("Producto agregado al pedido correctamente");
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Funcion que obtiene de la BBDD todos los detallesPedido
	 * que estan asociados con algun pedido que se le pasa por parametro
	 * @param listaPedidos
	 * @return lista de detallesPedido encontrados, o null si hay un error
	 */
	public ArrayList<DetallePedido> detallesPedidoPendientesCobro(ArrayList<Pedido> listaPedidos) {
		String consulta = "SELECT * FROM detallepedidos WHERE id_pedido=?";
		
		ArrayList<DetallePedido> listaPendientesCobro = new ArrayList<DetallePedido>();
		
		// One prepared statement is reused for every pedido, and only the id parameter changes.
		try (PreparedStatement miStatement = miConexion.prepareStatement(consulta);) {
			
			ResultSet rs = null;
			
			// for each para obtener un objeto de la lista en cada iteracion
			for(Pedido pedido: listaPedidos) {
				miStatement.setInt(1, pedido.getIdPedido());
				// Re-executing the statement closes the previous ResultSet, so each result is
				// fully read before the next query.
				rs = miStatement.executeQuery();
				// datos de la tabla detallepedidos
				while(rs.next()) {
					// Columns are read by position, so the constructor arguments depend on the
					// table's column order under SELECT *.
					DetallePedido detalle = new DetallePedido(rs.getInt(1), rs.getInt(2),rs.getInt(3), rs.getInt(4), rs.getDouble(5));
					listaPendientesCobro.add(detalle);
				}
			}		
			
			// An empty listaPedidos gives an empty list. null is returned only when an exception
			// was caught.
			return listaPendientesCobro;
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
