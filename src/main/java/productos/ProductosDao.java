package productos;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import utils.Conexion;

public class ProductosDao {

	/**
	 * Every method shares this one connection, created with the DAO. Only statements and result
	 * sets are closed by the try-with-resources blocks.
	 */
	Connection miConexion=Conexion.getConecction();
	/**
	 * Método para realizar una inserción de producto a la base de datos
	 * @param producto
	 */
	public void insertarProducto(Producto producto) {

		try {
			//Preparamos la consulta
			String consulta="insert into productos (nombre_producto, categoria, precio, stock, fecha_vencimiento) values (?, ?, ?, ?, ?)";

			try(PreparedStatement miStatement=miConexion.prepareStatement(consulta);){
				miStatement.setString(1,producto.getNombreProducto());
				miStatement.setString(2, producto.getCategoria());
				miStatement.setDouble(3, producto.getPrecio());
				miStatement.setInt(4, producto.getStock());
				// A null expiry date makes Date.valueOf throw. The exception is caught below, so
				// nothing is inserted and only a stack trace is printed.
				miStatement.setDate(5, Date.valueOf(producto.getFechaVencimiento()));

				//Ejecutamos la consulta y contamos las filas afectadas
				int resultadoConsulta=miStatement.executeUpdate();

				//Devolvemos un mensaje al usuario
				if (resultadoConsulta==0) {
					System.out.println("El producto no se agregó a la base de datos");
				}else {
					System.out.println("Producto agregado correctamente");
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Método para realizar la actualización en la base de datos para un producto concreto
	 * @param producto
	 */
	public void actualizarProducto(Producto producto) {

		try {
			//Preparamos la consulta
			String consulta="UPDATE productos SET nombre_producto=?, categoria=?, precio=?, stock=?, fecha_vencimiento=? WHERE id_producto=?";

			try(PreparedStatement miStatement=miConexion.prepareStatement(consulta);){
				miStatement.setString(1,producto.getNombreProducto());
				miStatement.setString(2, producto.getCategoria());
				miStatement.setDouble(3, producto.getPrecio());
				miStatement.setInt(4, producto.getStock());
				miStatement.setDate(5, Date.valueOf(producto.getFechaVencimiento()));
				// The id binds last to match the WHERE placeholder. An id with no row updates
				// nothing and prints the not-updated message.
				miStatement.setInt(6, producto.getIdProducto());

				//Ejecutamos la consulta y contamos las filas afectadas
				int resultadoConsulta=miStatement.executeUpdate();

				//Devolvemos un mensaje al usuario
				if (resultadoConsulta==0) {
					System.out.println("El producto "+producto.getNombreProducto()+" no se actualizó en la base de datos");
				}else {
					System.out.println("Producto "+producto.getNombreProducto()+" actualizado correctamente");
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Método para conseguir los datos de un producto a partir de su código
	 * @param codigo
	 */
	public Producto obtenerProductoCodigo(int codigo) {
		try {
			//Preparamos la consulta
			String consulta="select * from productos where id_producto=?";

			try(PreparedStatement miStatement=miConexion.prepareStatement(consulta);){
				miStatement.setInt(1, codigo);
				ResultSet rs=miStatement.executeQuery();
				if (rs.next()) {
					// The positions assume the column order id, nombre, categoria, precio, stock,
					// fecha_vencimiento. A null fecha_vencimiento makes toLocalDate throw, which
					// is caught here, so the method returns null.
					return new Producto(rs.getInt(1), rs.getString(2),rs.getString(3), rs.getDouble(4), rs.getInt(5), rs.getDate(6).toLocalDate());
				}
				else {
					System.out.println("No hay ningún producto con ese código.");
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Método para comprobar con un código, que se ha vendido al menos una vez
	 * @param codigo
	 */
	public boolean comprobarProductoCodigoVentas(int codigo) {
		try {
			//Preparamos la consulta
			String consulta="select * from detalleventas where id_producto=?";

			try(PreparedStatement miStatement=miConexion.prepareStatement(consulta);){
				miStatement.setInt(1, codigo);
				ResultSet rs=miStatement.executeQuery();
				// The first detalleventas row for the product is enough to return true. Errors
				// fall through to false.
				if (rs.next()) {
					return true;
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Metodo que borra un producto de la base de datos a partir de un objeto
	 * @param producto
	 */
	public void borrarProducto(Producto producto) {
		try {
			//Preparamos la consulta
			String consulta="delete from productos where id_producto=?";

			try(PreparedStatement miStatement=miConexion.prepareStatement(consulta);){
				// Only the id selects the row; the name is used just in the messages.
				miStatement.setInt(1, producto.getIdProducto());

				//Ejecutamos la consulta y contamos las filas afectadas
				int resultadoConsulta=miStatement.executeUpdate();

				//Devolvemos un mensaje al usuario
				if (resultadoConsulta==0) {
					System.out.println("El producto "+producto.getNombreProducto()+" no se borró en la base de datos");
				}else {
					System.out.println("El producto "+producto.getNombreProducto()+" ha sido borrado correctamente");
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Método para obtener una lista de productos desde la base de datos
	 * @param listaProductos
	 * @return
	 */
	public ArrayList<Producto> listarProductos(ArrayList<Producto> listaProductos) {
		Producto producto;
		String consulta="select * from productos";

		try (Statement miStatement=miConexion.createStatement();
				ResultSet rs=miStatement.executeQuery(consulta)) {
			while(rs.next()) {
				// This uses the same positional mapping. Only SQLException is caught, so a
				// NullPointerException from a null fecha_vencimiento reaches the caller.
				producto=new Producto(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getInt(5), rs.getDate(6).toLocalDate());
				listaProductos.add(producto);
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		return listaProductos;
	}
	/**
	 * Metodo que permite obtener los 10 productos ordenados por precio de forma ascendiente o descendiente
	 * @param listaProductos
	 * @param orden
	 * @return
	 */
	 public ArrayList<Producto> listarProductosTop(ArrayList<Producto> listaProductos, String orden) {
	        // Solo se admite ASC o DESC para no concatenar texto arbitrario en la consulta
	        String ordenSql = "DESC".equalsIgnoreCase(orden) ? "DESC" : "ASC";
	        // Any orden other than "DESC" in any case, including null, sorts ascending. At most 10
	        // rows are added.
	        String consulta = "SELECT * FROM productos ORDER BY precio " + ordenSql + " LIMIT 10";
	        try (Statement miStatement = miConexion.createStatement();
	             ResultSet rs = miStatement.executeQuery(consulta)) {
	            while (rs.next()) {
	                Producto producto=new Producto(rs.getInt(1), rs.getString(2), rs.getString(3),
	                                 rs.getDouble(4), rs.getInt(5), rs.getDate(6).toLocalDate());
	                listaProductos.add(producto);
	            }
	        } catch (SQLException e) {
	            System.err.println("Error al listar los productos ordenados por precio: " + e.getMessage());
	            e.printStackTrace();
	        }
	        return listaProductos;
	    }
	 /**
	  * Metodo que calcula el valor total del almacen a partir de una consulta de sql
	  * @return
	  */
	    public double valorAlmacen() {
	        double sumTotal = 0.0;
	        String consulta = "SELECT precio, stock FROM productos";

	        try (Statement miStatement = miConexion.createStatement();
	             ResultSet rs = miStatement.executeQuery(consulta)) {

	            while (rs.next()) {
	                double precio = rs.getDouble("precio");
	                int stock = rs.getInt("stock");
	                // Each row adds price times stock; 3 units at 4.5 add 13.5. On an SQL error
	                // the message is printed and the sum reached so far is returned.
	                sumTotal += precio * stock;
	            }
	        } catch (SQLException e) {
	            System.err.println("Error al calcular el valor del almacén: " + e.getMessage());
	        }
	        return sumTotal;
	    }
	    /**
	     * Metodo que calcula el valor medio del producto a partir de una consulta con sql
	     * @return
	     */
	    public double valorMedioProducto() {
	        double sumTotal = 0.0;
	        // This counts units in stock, not rows.
	        double totalProductos = 0;
	        String consulta = "SELECT precio, stock FROM productos";

	        try (Statement miStatement = miConexion.createStatement();
	             ResultSet rs = miStatement.executeQuery(consulta)) {

	            while (rs.next()) {
	                double precio = rs.getDouble("precio");
	                int stock = rs.getInt("stock");
	                sumTotal += precio * stock;
	                totalProductos+=stock;
	            }
	        } catch (SQLException e) {
	            System.err.println("Error al calcular el valor medio del producto: " + e.getMessage());
	        }
	        // This average is weighted by stock. For example, 2 units at 10.0 and 8 at 5.0 give
	        // (20 + 40) / 10 = 6.0, not 7.5. With zero total stock it returns 0.0 instead of
	        // dividing by zero.
	        return (totalProductos > 0) ? sumTotal / totalProductos : 0.0;
	}

	/**
	 * Metodo para obtener los productos de la base de datos cuyo nombre empieza por el texto indicado
	 * @param nombre
	 * @return
	 */
	public ArrayList<Producto> obtenerProductosNombre(String nombre) {
	    ArrayList<Producto> productosEncontrados = new ArrayList<>();
	    // This is a case-insensitive prefix match: "Le" becomes "le%" and matches "Leche". A null
	    // nombre throws before the query runs. Any % or _ typed by the user act as LIKE wildcards.
	    String patronNombre = nombre.toLowerCase() + "%";
	    
	    String consulta = "SELECT * FROM productos WHERE lower(nombre_producto) LIKE ?";
	    try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
	        miStatement.setString(1, patronNombre);
	        ResultSet rs = miStatement.executeQuery();
	        
	        while (rs.next()) {
	            Producto producto = new Producto(rs.getInt(1), rs.getString(2), rs.getString(3),
	                    rs.getDouble(4), rs.getInt(5), rs.getDate(6).toLocalDate());
	            productosEncontrados.add(producto);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
	    return productosEncontrados;
	}
	    /**
	     * Metodo que muestra la lista de todas las categorias que existen
	     * @param listaCategorias
	     * @return
	     */
	    public ArrayList<String> listarCategorias(ArrayList<String> listaCategorias) {
		    // DISTINCT with ORDER BY lists each category once, alphabetically. The results are
		    // appended to the given list without clearing it.
		    String consulta = "SELECT distinct(categoria) FROM productos order by categoria asc";
		    try (Statement miStatement = miConexion.createStatement()) {
		        ResultSet rs = miStatement.executeQuery(consulta);
		        
		        while (rs.next()) {
		            listaCategorias.add(rs.getString(1));
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return listaCategorias;
		}

    /**
     * Metodo que obtiene la lista de los productos que pertenencen a una misma categoria
     * @param categoria
     * @return
     */
    public ArrayList<Producto> obtenerProductosCategoria(String categoria) {
        ArrayList<Producto> productosEncontrados = new ArrayList<>();
        // This is an exact match on categoria, not a prefix search.
        String consulta = "SELECT * FROM productos WHERE categoria=?";
        
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setString(1, categoria);
            ResultSet rs = miStatement.executeQuery();
            
            while (rs.next()) {
                Producto producto = new Producto(rs.getInt(1), rs.getString(2),rs.getString(3),
                        rs.getDouble(4), rs.getInt(5), rs.getDate(6).toLocalDate());
                productosEncontrados.add(producto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return productosEncontrados;
    }
    /**
     * Metodo que obtiene la lista de los prodcutos cuyo precio esta entre un minimo y un maximo, ordenados de forma ascendente
     * @param precioMinimo
     * @param precioMaximo
     * @param productosEncontrados
     * @return
     */
    
    public ArrayList<Producto> obtenerProductosPrecios(double precioMinimo, double precioMaximo, ArrayList<Producto> productosEncontrados) {
        // BETWEEN includes both limits. If precioMinimo is greater than precioMaximo, no rows
        // match.
        String consulta = "select * from productos where precio between ? and ? order by precio asc";
        
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setDouble(1, precioMinimo);
            miStatement.setDouble(2, precioMaximo);
            
            ResultSet rs = miStatement.executeQuery();
            
            while (rs.next()) {
                Producto producto = new Producto(rs.getInt(1), rs.getString(2), rs.getString(3),
                        rs.getDouble(4), rs.getInt(5), rs.getDate(6).toLocalDate());
                
                productosEncontrados.add(producto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return productosEncontrados;
    }

    /**
     * Método que devuelve el listado de los productos cuyo stock es menor igual al stockminimo objeto
     * @param productosStockMinimo
     * @param minimoStock
     * @return
     */
    public ArrayList<Producto> controlarStockMinimo(ArrayList<Producto> productosStockMinimo, int minimoStock) {
        // The comparison is inclusive, so stock equal to minimoStock is listed, lowest stock
        // first. On failure this returns null.
        String consulta = "select * from productos where stock<=? order by stock asc";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, minimoStock);
            ResultSet rs = miStatement.executeQuery();
            while (rs.next()) {
                Producto producto = new Producto(rs.getInt(1), rs.getString(2),rs.getString(3),
                        rs.getDouble(4), rs.getInt(5), rs.getDate(6).toLocalDate());
                productosStockMinimo.add(producto);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return productosStockMinimo;
    }

    
    /**
     * Metodo que obtiene los productos de la base de datos según su caducidad
     * @param listaCaducidad
     * @param diasCaducidad
     * @return
     */
    public ArrayList<Producto> controlarCaducidad(ArrayList<Producto> listaCaducidad, int diasCaducidad) {
        // DATEDIFF gives the days left until expiry, negative for products already expired. The
        // WHERE clause has no lower bound, so expired products are returned along with those due
        // within diasCaducidad days. For example, 7 returns everything expiring up to a week from
        // today.
        String consulta = "SELECT *, DATEDIFF(fecha_vencimiento, CURRENT_DATE) AS diasCaducidad "
                        + "FROM productos "
                        + "WHERE fecha_vencimiento <= CURRENT_DATE + INTERVAL ? DAY "
                        + "ORDER BY fecha_vencimiento ASC";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, diasCaducidad);
            ResultSet rs = miStatement.executeQuery();
            
            while (rs.next()) {
                // Column 7 is the computed diasCaducidad, because SELECT * puts the six product
                // columns first. The seven-argument constructor carries it.
                Producto producto = new Producto(rs.getInt(1), rs.getString(2),rs.getString(3),
                        rs.getDouble(4), rs.getInt(5), rs.getDate(6).toLocalDate(),
                        rs.getInt(7));
                listaCaducidad.add(producto);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns null rather than a partial list.
            return null;
        }
        return listaCaducidad;
    }

    /**
     * Método que aplica una rebaja porcentual al precio de todos los productos
     * @param listaProductos
     * @param rebaja
     * @return
     */
    public ArrayList<Producto> actualizarProductoRebajas(ArrayList<Producto> listaProductos, int rebaja) {
        // rebaja is a whole percentage turned into a multiplier: 15 gives (100 - 15) / 100 = 0.85,
        // so a price of 20.0 becomes 17.0. The cast to double comes before the division so the
        // fraction survives. A rebaja of 0 leaves prices unchanged.
        double porcentajeRebaja = ((double)(100 - rebaja) / 100);
        // There is no WHERE clause, so one statement multiplies the price of every row in
        // productos.
        String consulta = "UPDATE productos SET precio=precio *?";
        
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setDouble(1, porcentajeRebaja);
            int resultadoConsulta = miStatement.executeUpdate();
            if (resultadoConsulta == 0) {
                System.out.println("Ningún producto actualizado");
            } else {
                System.out.println(resultadoConsulta + " productos han sido puestos en rebajas");
            }
            // After the update, every product is appended to the list that was passed in, which is
            // not cleared first. Any entries it already held stay in front of the discounted ones.
            listaProductos = listarProductos(listaProductos);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets null instead of the list.
            return null;
        }
        return listaProductos;
    }

    /**
     * Metodo que obtiene la cantidad en stock de un producto a partir de su id_producto
     * @param codigo
     * @return
     */
    public int obtenerProductosCantidad(int codigo) {
        String consulta = "SELECT stock FROM productos WHERE id_producto=?";
        int cantidad = 0;
        
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, codigo);
            ResultSet rs = miStatement.executeQuery();
            
            if (rs.next()) {
                // The method returns 0 both for an unknown codigo and after an error, so 0 does
                // not show whether the product exists.
                cantidad = rs.getInt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cantidad;
    }

    /**
     * Metodo que actualiza el stock de un producto a partir de su codigo
     * @param codigo
     * @param cantidad
     */
    public void actualizarStockProducto(int codigo, int cantidad) {
        // This subtracts cantidad, so a negative cantidad raises stock. An unknown codigo changes
        // no rows and reports nothing.
        String consulta = "UPDATE productos SET stock=stock-? WHERE id_producto=?";
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, cantidad);
            miStatement.setInt(2, codigo);
            miStatement.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Metodo que actualiza el stock de un producto a partir de su codigo
     * @param codigo
     * @param cantidad
     */
    public void actualizarStockProductoDevoluciones(int codigo, int cantidad) {
        // This adds cantidad back to stock. An unknown codigo changes no rows and reports nothing.
        String consulta = "UPDATE productos SET stock=stock+? WHERE id_producto=?";
        
        try (PreparedStatement miStatement = miConexion.prepareStatement(consulta)) {
            miStatement.setInt(1, cantidad);
            miStatement.setInt(2, codigo);
            miStatement.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
}
