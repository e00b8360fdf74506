package validaciones;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Scanner;

public class Validar {
    /**
     * Lee un campo de texto y valida que no quede vacío
     * @param entrada
     * @param campo
     * @return un dato no vacio
     */
    public String campoTexto(Scanner entrada, String campo){
        String dato="";
        // This repeats until the line has at least one non-blank character. The value returned
        // keeps its surrounding spaces, because trim is only used for the check.
        do{
            System.out.println(campo);
            dato = entrada.nextLine();
            if (dato.trim().isEmpty() || dato == null){
                System.out.println("El campo " + campo + " no puede quedar vacío, introdúcelo de nuevo");
            }
        }while(dato.trim().isEmpty() || dato == null);
        return dato;
    }
    /**
     * Lee un campo de tipo double y valida que sea un numero y que lo que 
     * sea mayor que 0
     * @param entrada
     * @param campo
     * @return un double mayor que 0
     */
    public double campoDoble(Scanner entrada, String campo){
        double dato=0;
        // After a NumberFormatException, dato still holds 0 or the last rejected value, so the
        // outer loop asks again. Only a parsed number above 0 ends both loops.
        do {
            try {
                do{
                    System.out.println(campo);
                    dato = Double.parseDouble(entrada.nextLine());
                    if (dato <= 0){
                        System.out.println("El " + campo + " tiene que ser mayor que 0");
                    }
                }while(dato <= 0);
            } catch (NumberFormatException e) {
                System.err.println("Formato incorrecto de " + campo + ", introdúcelo de nuevo");
            }
        } while (dato <=0);
        return dato;
    }
    /**
     * Lee un campo de tipo entero y valida que se correcto, que sea un número y mayor que 0
     * @param entrada
     * @param campo
     * @return int mayor que 0
     */
    public int campoEntero(Scanner entrada, String campo){
        int dato = 0;
        // This works the same way as campoDoble: a non-numeric line leaves dato at or below 0, so
        // the question is repeated until a positive integer is read.
        do {
            try {
                do{
                    System.out.println(campo);
                    dato = Integer.parseInt(entrada.nextLine());
                    if (dato <= 0){
                        System.out.println("El " + campo +" tiene que ser mayor que 0");
                    }
                }while(dato <= 0);
            } catch (NumberFormatException e) {
                System.err.println("Formato incorrecto de " + campo + ", introdúcelo de nuevo");
            }
        } while (dato <=0);
        return dato;
    }

    /**
     * This returns true only when the text parses with formato and formats back to exactly the
     * same text. Any parse failure gives false.
     */
    public static boolean esFechaValida(String fechaStr, String formato) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(formato);
        try {
            // el formateador ajusta el 31 de febrero al 28: solo es válida si no cambia al leerla
            return LocalDate.parse(fechaStr, formatter).format(formatter).equals(fechaStr); // La fecha es válida
        } catch (DateTimeParseException e) {
            return false; // La fecha no es válida
        }
    }
    /**
     * Toma un campo fecha y valida que sea una fecha valida y que su año sea igual o posterior al actual.
     * Saca por consola un mensaje indicando los errores que ocurran a la hora de introducir las fechas.
     * @param entrada
     * @param campo
     * @return LocaDate
     */
    public LocalDate campoFecha(Scanner entrada, String campo){
        int dia =0;
        int mes = 0;
        int anio = 0;
        do{
            do{
                dia = campoEntero(entrada, "día");
                if (dia<1 || dia > 31){
                    System.out.println("El día tiene que ser un número entre 1 y 31.");
                }
            }while (dia <1 || dia > 31);
            do{
                mes = campoEntero(entrada, "mes");
                if (mes<1 || mes > 12){
                    System.out.println("El mes tiene que ser un número entre 1 y 12.");
                }
            }while (mes <1 || mes > 12);
            do{
                anio = campoEntero(entrada, "año");
                if (anio<LocalDate.now().getYear()){
                    System.out.println("El año tiene que ser mayor o igual a " + LocalDate.now().getYear());
                }
            }while(anio<LocalDate.now().getYear());
            String formato = "yyyy-MM-dd";
            // The values are zero-padded so the text matches yyyy-MM-dd; for example, 5, 3, 2025
            // becomes "2025-03-05". Unpadded text would not survive the round-trip check in
            // esFechaValida.
            String fecha = String.format("%04d-%02d-%02d", anio, mes, dia);
            if (esFechaValida(fecha, formato)){
                return LocalDate.parse(fecha);
            }else{
                System.out.println("No es una fecha válida, introdúcela de nuevo.");
            }

        }while(true);

    }

    /**
     * Toma un campo fecha y valida que sea una fecha valida y que su año sea igual o anterior al actual.
     * @param entrada
     * @param campo
     * @return LocalDate
     */
    public LocalDate campoFechaAltas(Scanner entrada, String campo){
        int dia =0;
        int mes = 0;
        int anio = 0;
        do{
            do{
                dia = campoEntero(entrada, "día");
                if (dia<1 || dia > 31){
                    System.out.println("El día tiene que ser un número entre 1 y 31.");
                }
            }while (dia <1 || dia > 31);
            do{
                mes = campoEntero(entrada, "mes");
                if (mes<1 || mes > 12){
                    System.out.println("El mes tiene que ser un número entre 1 y 12.");
                }
            }while (mes <1 || mes > 12);
            do{
                anio = campoEntero(entrada, "año");
                if (anio>LocalDate.now().getYear()){
                    System.out.println("El año tiene que ser menor o igual a " + LocalDate.now().getYear());
                }
            }while(anio>LocalDate.now().getYear());
            String formato = "yyyy-MM-dd";
            String fecha = String.format("%04d-%02d-%02d", anio, mes, dia);
            if (esFechaValida(fecha, formato)){
                return LocalDate.parse(fecha);
            }else{
                System.out.println("No es una fecha válida, introdúcela de nuevo.");
            }

        }while(true);

    }
    /**
     * Recibe la escanner y un texto con la información del elemento a dar de baja/eliminar.
     * Pregunta para confirmar dicha baja y devuelve una respuesta para validar la accion
     * en el metodo.
     * @param entrada
     * @param texto
     * @return true si la respuesta es (s)í
     */
    public boolean confirmarRespuesta(Scanner entrada, String texto){
        char respuesta=' ';
        do{
            System.out.println("¿Seguro que quieres eliminar " + texto +" de la BBDD? (s)í o (n)o");
            String linea = entrada.nextLine().toLowerCase();
            respuesta = linea.isEmpty() ? ' ' : linea.charAt(0);
            if (respuesta !='s' && respuesta != 'n')
            System.out.println("La respuesta tiene que ser (s)í o (n)o, introdúcela de nuevo.");
        }while(respuesta !='s' && respuesta != 'n');
        if (respuesta=='s') return true;
        else
        return false;
    }

}
