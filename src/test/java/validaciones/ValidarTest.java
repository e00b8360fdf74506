/*
 * Calls the input validators directly on scripted lines, stores each returned value in call order
 * and counts the error messages printed for the rejected lines.
 */
package validaciones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import utils.Prueba;

class ValidarTest extends Prueba {
    private final Validar validar = new Validar();
    /**
     * Collects the values the validators return, in call order.
     */
    private final List<Object> leido = new ArrayList<>();
    private static final int ANIO = LocalDate.now().getYear();

    @Test
    void textoYNumerosSePidenDeNuevo() {
        String salida = ejecutar(entrada -> {
            leido.add(validar.campoTexto(entrada, "nombre"));
            leido.add(validar.campoDoble(entrada, "precio"));
            leido.add(validar.campoEntero(entrada, "stock"));
        }, "", "  ", "Pan", "abc", "-1", "0", "2.5", "x", "0", "3");
        assertEquals(List.of("Pan", 2.5, 3), leido);
        assertEquals(2, salida.split("no puede quedar vacío").length - 1);
        assertEquals(2, salida.split("Formato incorrecto").length - 1);
        assertEquals(3, salida.split("tiene que ser mayor que 0").length - 1);
    }

    @Test
    void fechasImposiblesYAniosFueraDeRangoSePidenDeNuevo() {
        String salida = ejecutar(entrada -> {
            leido.add(validar.campoFecha(entrada, "caducidad"));
            leido.add(validar.campoFechaAltas(entrada, "alta"));
        }, "32", "31", "13", "2", "" + (ANIO - 1), "" + ANIO, "28", "2", "" + ANIO,
                "1", "1", "" + (ANIO + 1), "" + ANIO);
        assertEquals(List.of(LocalDate.of(ANIO, 2, 28), LocalDate.of(ANIO, 1, 1)), leido);
        assertTrue(salida.contains("El día tiene que ser un número entre 1 y 31."));
        assertTrue(salida.contains("El mes tiene que ser un número entre 1 y 12."));
        assertTrue(salida.contains("El año tiene que ser mayor o igual a " + ANIO));
        assertTrue(salida.contains("No es una fecha válida, introdúcela de nuevo."));
        assertTrue(salida.contains("El año tiene que ser menor o igual a " + ANIO));
    }

    @Test
    void confirmacionSoloAceptaSiONo() {
        String salida = ejecutar(entrada -> {
            leido.add(validar.confirmarRespuesta(entrada, "el producto Pan"));
            leido.add(validar.confirmarRespuesta(entrada, "el producto Pan"));
        }, "", "x", "Si", "no");
        assertEquals(List.of(true, false), leido);
        assertEquals(2, salida.split("La respuesta tiene que ser").length - 1);
    }
}
