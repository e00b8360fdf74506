/*
 * Drives MenuEmpleados end to end. Each test feeds a scripted list of input lines and checks the
 * returned output text, the database rows, or both. Every script ends with the exit options (7 for
 * the search menu, 8 for the main menu) so the menu loops finish.
 */
package empleados;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import utils.Prueba;

class EmpleadosTest extends Prueba {

    @BeforeEach
    void cargar() {
        // Fixture: salaries 1200.50, 1000 and 1800, and hire dates 2020-03-01, 2023-06-15 and
        // 2025-01-10. The date and salary tests below rely on these exact values.
        sql("INSERT INTO empleados VALUES (1, 'Ana', 'C/ Sol 1', '600111222', 'ana@luna.es', 'Cajera', 1200.50, '2020-03-01'),"
                + " (2, 'Luis', 'C/ Mar 2', '600333444', 'luis@luna.es', 'Reponedor', 1000, '2023-06-15'),"
                + " (3, 'Marta', 'C/ Rio 3', '600555666', 'marta@luna.es', 'Encargada', 1800, '2025-01-10')");
    }

    private static String menu(String... lineas) {
        // Passes the lines to ejecutar together with a call to mostrarMenu on a fresh menu, and
        // returns ejecutar's result for the assertions.
        return ejecutar(entrada -> new MenuEmpleados().mostrarMenu(entrada), lineas);
    }

    @Test
    void agregarConFechaDeAltaDeHoy() {
        // Trace: the empty name "" is rejected and then "Pedro" is accepted; salary "0" is
        // rejected and then "1100.25" is accepted; "8" leaves. The new row is expected at id 4,
        // the next after the fixture's 3, dated today.
        String salida = menu("1", "", "Pedro", "C/ Luz 4", "600777888", "pedro@luna.es", "Cajero", "0", "1100.25", "8");
        assertTrue(salida.contains("no puede quedar vacío") && salida.contains("tiene que ser mayor que 0"));
        assertEquals("Pedro,Cajero,1100.25," + LocalDate.now(), consultar(
                "SELECT CONCAT_WS(',', nombre_empleado, puesto, salario, fecha_ingreso) FROM empleados WHERE id_empleado=4"));
    }

    @Test
    void actualizar() {
        // After the seven new field values, the lines "1", "2" and "2024" give the new hire date,
        // which the assertion expects as 2024-02-01.
        menu("2", "2", "Luis Gil", "C/ Mar 2", "600333444", "luis@luna.es", "Cajero", "1100", "1", "2", "2024", "8");
        assertEquals("Luis Gil,Cajero,1100.00,2024-02-01", consultar(
                "SELECT CONCAT_WS(',', nombre_empleado, puesto, salario, fecha_ingreso) FROM empleados WHERE id_empleado=2"));
    }

    @Test
    void eliminarTrasConfirmar() {
        // First the test deletes id 1 and answers "n", which aborts; then it deletes id 1 again
        // and answers "s". Only ids 2 and 3 remain.
        String salida = menu("3", "1", "n", "3", "1", "s", "8");
        assertTrue(salida.contains("Operación de borrado del empleado Ana abortada"));
        assertEquals("2;3", consultar("SELECT id_empleado FROM empleados"));
    }

    @Test
    void listar() {
        String salida = menu("5", "8");
        assertTrue(salida.contains("Ana") && salida.contains("Luis") && salida.contains("Marta"));
        assertTrue(salida.contains("Hay un total de 3 empleado/s"));
    }

    @Test
    void buscarPorCodigo() {
        String salida = menu("4", "1", "3", "1", "9", "7", "8");
        assertTrue(salida.contains("Id Empleado=3\nNombre=Marta"));
        assertTrue(salida.contains("No hay ningún empleado con ese código."));
    }

    @Test
    void buscarPorNombreYPorPuesto() {
        // "ma" matches Marta by its lowercase prefix.
        String nombre = menu("4", "2", "ma", "7", "8");
        assertTrue(nombre.contains("Marta") && !nombre.contains("Ana "));
        // "REP" in uppercase still finds Luis, because the search ignores case.
        String puesto = menu("4", "3", "REP", "7", "8");
        assertTrue(puesto.contains("Luis") && puesto.contains("Hay un total de 1 empleado/s"));
    }

    @Test
    void buscarEntreDosSalarios() {
        String salida = menu("4", "4", "1000", "1500", "7", "8");
        // The range 1000 to 1500 is inclusive and sorted by salary, so Luis (1000) comes before
        // Ana (1200.50). Marta (1800) is left out.
        assertTrue(salida.indexOf("Luis") < salida.indexOf("Ana"));
        assertFalse(salida.contains("Marta"));
    }

    @Test
    void buscarDadosDeAltaAntesYAPartirDeUnaFecha() {
        // Before 2023-06-15 only Ana matches. From that date on, Luis matches because his date is
        // equal, and so does Marta.
        String antes = menu("4", "5", "15", "6", "2023", "7", "8");
        assertTrue(antes.contains("Ana") && !antes.contains("Luis") && !antes.contains("Marta"));
        String despues = menu("4", "6", "15", "6", "2023", "7", "8");
        assertTrue(!despues.contains("Ana ") && despues.contains("Luis") && despues.contains("Marta"));
        // 2026-01-01 is later than every fixture date, so no row matches.
        assertTrue(menu("4", "6", "1", "1", "2026", "7", "8").contains("No hay ningún empleado dado de alta después del 2026-01-01"));
    }

    @Test
    void losDiezConMayorYMenorSalario() {
        String mayor = menu("6", "8");
        assertTrue(mayor.indexOf("Marta") < mayor.indexOf("Ana") && mayor.indexOf("Ana") < mayor.indexOf("Luis"));
        String menor = menu("7", "8");
        assertTrue(menor.indexOf("Luis") < menor.indexOf("Ana") && menor.indexOf("Ana") < menor.indexOf("Marta"));
    }
}
