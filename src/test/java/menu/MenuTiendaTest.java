/*
 * Feeds the store menu a word, an unknown option and 6 through System.in, since mostrarMenu takes
 * no Scanner, and checks both rejections, the exit message and one header per input line.
 */
package menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

import utils.Prueba;

class MenuTiendaTest extends Prueba {

    @Test
    void rechazaPalabrasYOpcionesFueraDeMenuYSaleCon6() {
        System.setIn(new ByteArrayInputStream("hola\n9\n6\n".getBytes()));
        String salida = ejecutar(entrada -> new MenuTienda().mostrarMenu());
        assertTrue(salida.contains("Formato de menu incorrecto"));
        assertTrue(salida.contains("Opción no contemplada en el menú"));
        assertTrue(salida.endsWith("Saliendo del programa\n"));
        // Three headers, one per input line, split the text into four pieces.
        assertEquals(3, salida.split("TIENDA LUNA").length - 1);
    }
}
