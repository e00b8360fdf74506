/*
 * Keeps one static JDBC connection. It opens the connection on first use and reopens it when it is
 * missing or no longer valid. The URL can come from a system property and the password from an
 * environment variable.
 */
package utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Conexion {
    private static final String url = System.getProperty("tienda.url", "jdbc:mysql://localhost:3306/tiendarosi");
    private static final String user = "root";
    private static final String password = System.getenv().getOrDefault("DB_PASSWORD", "");
    // conexión compartida por todos los DAO, para que las transacciones los abarquen
    private static Connection miConexion;

    public static Connection getConecction(){
        try {
            // isValid(2) waits at most two seconds. If connecting throws, only a message is
            // printed and the previous value, possibly null, is returned.
            if (miConexion == null || !miConexion.isValid(2)) {
                miConexion = DriverManager.getConnection(url,user,password);
            }
        } catch (SQLException e) {
            System.err.println("Error al conectar a la base de datos: " + e.getMessage());
        }
        return miConexion;
    }
}
