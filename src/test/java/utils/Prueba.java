package utils;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Scanner;
import java.util.StringJoiner;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;

/**
 * Base de las pruebas: cada prueba empieza con tiendarosi_test vacía, ejecuta un menú con las
 * líneas que teclearía un usuario y lee lo que imprimió o lo que dejó en la base de datos.
 */
public abstract class Prueba {
    /**
     * One connection for all tests, opened when the class loads and never closed here.
     */
    private static final Connection conexion = Conexion.getConecction();

    @BeforeEach
    void vaciarTablas() {
        // Locale.ROOT prints decimals with a point, 8.85 and not 8,85, as the assertions expect.
        Locale.setDefault(Locale.ROOT);
        // TRUNCATE restarts AUTO_INCREMENT, so rows added by the tests get predictable ids such as
        // product 4 or venta 3.
        for (String tabla : "productos proveedores pedidos detallepedidos ventas detalleventas empleados".split(" ")) {
            sql("TRUNCATE " + tabla);
        }
    }

    /** Ejecuta el menú sobre las líneas tecleadas y devuelve lo que imprimió, salida y errores */
    protected static String ejecutar(Consumer<Scanner> menu, String... lineas) {
        String texto = capturar(menu, lineas);
        // A menu that prints an exception fails the test even if it keeps running.
        assertFalse(texto.contains("Exception"), texto);
        return texto;
    }

    /** Como ejecutar, pero admite que el menú imprima una excepción */
    protected static String capturar(Consumer<Scanner> menu, String... lineas) {
        // Errors share the buffer with the output so they appear in order. The finally block
        // restores both streams even if the menu throws.
        PrintStream salida = System.out, errores = System.err;
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        PrintStream captura = new PrintStream(impreso, true, StandardCharsets.UTF_8);
        System.setOut(captura);
        System.setErr(captura);
        try {
            // Each argument is one typed line; the trailing newline lets the last line be read as
            // a full line.
            menu.accept(new Scanner(String.join("\n", lineas) + "\n"));
        } finally {
            System.setOut(salida);
            System.setErr(errores);
        }
        return impreso.toString(StandardCharsets.UTF_8);
    }

    /**
     * Runs in the given order on one Statement; the first failure stops the rest and is rethrown
     * unchecked.
     */
    protected static void sql(String... sentencias) {
        try (Statement sentencia = conexion.createStatement()) {
            for (String s : sentencias) {
                sentencia.executeUpdate(s);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Primera columna de la consulta, una fila tras otra separadas por ";" */
    protected static String consultar(String consulta) {
        // An empty result gives "".
        StringJoiner filas = new StringJoiner(";");
        try (Statement sentencia = conexion.createStatement(); ResultSet rs = sentencia.executeQuery(consulta)) {
            while (rs.next()) {
                filas.add(rs.getString(1));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return filas.toString();
    }

    /** Leche (1.20€, 50, caduca en 200 días), Pan (0.95€, 5, en 3 días) y Queso (7.50€, 10, caducó hace 2) */
    protected static void productos() {
        sql("INSERT INTO productos VALUES (1, 'Leche', 'Lacteos', 1.20, 50, CURRENT_DATE + INTERVAL 200 DAY),"
                + " (2, 'Pan', 'Panaderia', 0.95, 5, CURRENT_DATE + INTERVAL 3 DAY),"
                + " (3, 'Queso', 'Lacteos', 7.50, 10, CURRENT_DATE - INTERVAL 2 DAY)");
    }

    /**
     * Los productos y tres pedidos: 1 PENDIENTE (5 Leche y 3 Pan, 8.85€), 2 ENVIADO (2 Queso, 15€) con
     * su venta 1 PENDIENTE, y 3 ENTREGADO (10 Leche, 12€) con su venta 2 ENTREGADO
     */
    protected static void pedidos() {
        productos();
        sql("INSERT INTO pedidos VALUES (1, '2025-01-10', 'PENDIENTE', NULL), (2, '2025-03-20', 'ENVIADO', NULL),"
                + " (3, '2025-06-05', 'ENTREGADO', NULL)",
                "INSERT INTO detallepedidos VALUES (1, 1, 1, 5, 1.20), (2, 1, 2, 3, 0.95), (3, 2, 3, 2, 7.50),"
                        + " (4, 3, 1, 10, 1.20)",
                "INSERT INTO ventas VALUES (1, '2025-03-21', 15, 2, 'PENDIENTE'), (2, '2025-06-06', 12, 3, 'ENTREGADO')",
                "INSERT INTO detalleventas VALUES (1, 1, 3, 2, 7.50), (2, 2, 1, 10, 1.20)");
    }
}
