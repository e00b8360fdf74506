package ventas;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Scanner;

import utils.Conexion;

import validaciones.Validar;

public class MetodosVenta {
    /**
     * The shared connection is taken once, when the object is built. It may be null if that
     * connect failed, and it stays the same object even if Conexion later opens a new one.
     */
    Connection miConexion = Conexion.getConecction();
    
    
    /**
     * The insert runs in one transaction: autocommit is turned off, the insert is committed, and
     * any exception rolls it back. This returns true only after the commit.
     */
    public boolean generarFacturasVenta() {
        VentasDao ventasDao = new VentasDao();
        try {
            miConexion.setAutoCommit(false);
            ventasDao.insertarVenta();
            miConexion.commit();
            return true;
        } catch (Exception e) {
            try {
                miConexion.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            return false;
        }finally{
            try {
                miConexion.setAutoCommit(true);
            } catch (SQLException e) {
                e.printStackTrace();
            }


        }
        
    }



    
    

    /**
     * Método que muestra las 10 ventas más caras o más baratas
     * registradas en la BBDD
     *
     * @param orden
     */
    public static void mostrarTopVentas(String orden) {
        // Inicialización del objeto DAO para ejecutar los métodos de consulta
        VentasDao ventasDao = new VentasDao();
        // Imprimir resultado
        if (orden.equalsIgnoreCase("DESC"))
            System.out.println("Los 10 pedidos más caros hasta la fecha");
        else
            System.out.println("Los 10 pedidos más baratos hasta la fecha");
        // The order text reaches the DAO unchanged; only the heading above compares it ignoring
        // case.
        ventasDao.mostrarTopVentas(orden);
    }

    /**
     * Suma el total de las ventas hasta la fecha según el estado indicado
     * ("todas" incluye las sin cobrar)
     */
    public static void sumarVentas(String estado) {
        // Inicialización del objeto DAO para ejecutar los métodos de consulta
        VentasDao ventasDao = new VentasDao();
        // Ejecutar el método de consulta
        double total = ventasDao.sumarTotalVentas(estado);
        // Imprimir resultado
        if (estado.equalsIgnoreCase("todas"))
            System.out.println("El total de ventas hasta el momento es -> " + String.format("%.2f", total) + "€");
        else if(estado.equalsIgnoreCase(Venta.Estado.PENDIENTE.toString())) 
            System.out.println("El total de ventas sin cobrar hasta el momento es -> " + String.format("%.2f", total) + "€");
        else
            System.out.println("El total de ventas cobradas hasta el momento es -> " + String.format("%.2f", total) + "€");
    }
    /**
     * Lista las ventas de la BBDD según el estado indicado
     */
    public static void listarVentas(String estado){
        // The DAO fills the list passed in and returns it, and the returned list is the one used.
        // An empty result prints a message instead of an empty table.
        VentasDao ventaDao = new VentasDao();
        ArrayList<Venta> listaVentas=new ArrayList<>();
        listaVentas = ventaDao.listarVentas(listaVentas, estado);
        if (listaVentas.isEmpty()){
            System.out.println("No hay ventas dados de alta en la BBDD");
        }else{
            mostrarBusqueda(listaVentas);
        }
    }

    /**
     * This prints the ID, the date as dd/MM/yyyy and the state in fixed-width columns, then the
     * match count. Every venta needs a non-null fechaVenta.
     */
    private static void mostrarBusqueda(ArrayList<Venta> listaVentas) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        System.out.printf("%-5s %-20s %-25s%n",
        "ID", "FECHA", "ESTADO");
        for (Venta venta : listaVentas) {
            System.out.printf("%-5s %-20s %-25s%n", 
            venta.getIdVenta(), venta.getFechaVenta().format(formatter), venta.getEstado());
        }
        System.out.println("Hay un total de " + listaVentas.size() + " venta/s en la BBDD que coinciden con la búsqueda");
    }

    /**
     * Pide un codigo de venta y lo busca en la BBDD. Si existe muestra los datos de la venta
     * y si no muestra un mensaje y vuelve al menu anterior.
     * @param entrada
     */
    public static void buscarVentaCodigo(Scanner entrada){
        // All sales are listed first so the user can choose an id. campoEntero accepts only
        // numbers above 0.
        listarVentas("todos");
        int numeroVenta=0;
        Validar valido = new Validar();
        numeroVenta = valido.campoEntero(entrada, "id de venta");
        VentasDao ventaDao = new VentasDao();
        Venta venta = new Venta();
        venta = ventaDao.buscarVentaCodigo(numeroVenta, venta);
        // A null from the DAO means there is no sale with that id. Details are fetched only when
        // the sale exists.
        if (venta==null){
            System.out.println("No hay ninguna venta dado de alta con ese numero de venta");
        }else{
            ArrayList<DetalleVenta> listaDetalle = new ArrayList<>();
            ventaDao.buscarDetalleVentaCodigo(numeroVenta, listaDetalle);
            mostrarVenta(venta, listaDetalle);
        }
    }
    /**
     * Metodo que toma una venta y un arraylist con todos los detalles incluidos en la venta.
     * Saca por pantalla el número, fecha, estado, id, cantidad y precio de producto y el
     * total a pagar.
     * @param venta
     * @param listaDetalles
     */
    private static void mostrarVenta(Venta venta, ArrayList<DetalleVenta> listaDetalles) {
        VentasDao ventaDao = new VentasDao();
        // The date is read again from the DAO by id. The total below is recomputed from the
        // details, not read from totalVenta.
        LocalDate fecha =ventaDao.buscarfecha(venta.getIdVenta());
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        System.out.println("Número de venta: "+ venta.getIdVenta() +"     Fecha de venta: " + fecha.format(formatter));
        System.out.println();
        System.out.println("               Estado: " + venta.getEstado());
        System.out.println();
        System.out.printf("%-5s %-10s %-10s %-10s%n",
        " ", "idProducto", "Cantidad", "Precio Unidad");
        System.out.println("      -----------------------------------");
        double totalPedido = 0;
        for (DetalleVenta detalle : listaDetalles) {
            System.out.printf("%-5s %-10s %-10d %-10.2f%n", 
            " ", detalle.getIdProducto(), detalle.getCantidad(), detalle.getPrecioUnitario());
            // The total is the sum of quantity times unit price; for example, 2 × 3.50 + 1 × 4.00
            // = 11.00.
            totalPedido +=detalle.getCantidad()*detalle.getPrecioUnitario();
        }
        System.out.println();
        System.out.println("                      Total "+ String.format("%.2f", totalPedido) +"€");
        System.out.println();
    }

    /**
     * Toma una fecha máxima y una fecha minima y muestra todas las ventas comprendidas en esas
     * fechas.
     * @param entrada
     */
    public static void buscarVentaFecha(Scanner entrada) {
        Validar valido = new Validar();
        // Both bounds come from campoFechaAltas, so neither may be in a year after the current
        // one. Equal minimum and maximum dates are allowed.
        LocalDate fechaMinima = valido.campoFechaAltas(entrada, "fecha minima");
        LocalDate fechaMaxima = null;
        do{
            fechaMaxima = valido.campoFechaAltas(entrada, "fecha maxima");
            if (fechaMaxima.isBefore(fechaMinima)){
                System.out.println("La fecha maxima tiene que ser mayor que la fecha minima");
            }
        }while(fechaMaxima.isBefore(fechaMinima));
        ArrayList<Venta> listaVentas = new ArrayList<>();
        VentasDao ventasDao = new VentasDao();
        listaVentas = ventasDao.buscarVentasFechas(listaVentas, fechaMinima, fechaMaxima);
        mostrarBusqueda(listaVentas);
        // Once set to true, this is never reset, and the loop ends at that moment, so the chosen
        // number is always one from the listed results.
        boolean ventaEncontrado = false;
        int numeroVenta = 0;
        // The question is asked only when the search found something, because otherwise no number
        // could match.
        if (!listaVentas.isEmpty() && confirmarRespuesta(entrada,"¿Quieres ver el detalle de alguno de los venta?")){
            do{
                numeroVenta = valido.campoEntero(entrada, "numero de venta");
                for (Venta venta : listaVentas) {
                    if (venta.getIdVenta() == numeroVenta){
                        ventaEncontrado = true;
                        break;
                    }
                }
                if (!ventaEncontrado){
                    System.out.println("El numero de venta no esta en la lista de los ventas entre las fechas seleccionadas, introducelo de nuevo");
                }
            }while(ventaEncontrado != true);
            VentasDao ventaDao = new VentasDao();
            ArrayList<DetalleVenta> listaDetalle = new ArrayList<>();
            ventaDao.buscarDetalleVentaCodigo(numeroVenta, listaDetalle);
            Venta ventaSeleccionado = new Venta();
            ventaSeleccionado = ventaDao.buscarVentaCodigo(numeroVenta, ventaSeleccionado);
            mostrarVenta(ventaSeleccionado, listaDetalle);
        }
    }
    /**
     * Toma un total máximo y un total minimo y muestra todas las ventas cuyo total está
     * comprendido entre ambos.
     * @param entrada
     */
    public static void buscarVentaTotal(Scanner entrada) {
        Validar valido = new Validar();
        double totalMinimo = valido.campoDoble(entrada, "total minimo");
        double totalMaximo = 0;
        do{
            totalMaximo = valido.campoDoble(entrada, "total maximo");
            // Equal totals are accepted; only a maximum below the minimum is asked for again. Both
            // values are above 0 because campoDoble requires it.
            if (totalMinimo>totalMaximo){
                System.out.println("El total maximo tiene que ser mayor que el minimo, introducelo de nuevo");
            }
        }while(totalMinimo>totalMaximo);
        ArrayList<Venta> listaVentas = new ArrayList<>();
        VentasDao ventasDao = new VentasDao();
        listaVentas = ventasDao.buscarVentasTotal(listaVentas, totalMinimo, totalMaximo);
        mostrarBusqueda(listaVentas);
        boolean ventaEncontrado = false;
        int numeroVenta =0;
        // As in buscarVentaFecha, a number is accepted only if it appears in the listed results.
        if (!listaVentas.isEmpty() && confirmarRespuesta(entrada,"¿Quieres ver el detalle de alguno de las ventas?")){
            do{
                numeroVenta = valido.campoEntero(entrada, "numero de venta");
                for (Venta venta : listaVentas) {
                    if (venta.getIdVenta() == numeroVenta){
                        ventaEncontrado = true;
                        break;
                    }
                }
                if (!ventaEncontrado){
                    System.out.println("El numero de venta no esta en la lista de las ventas entre las fechas seleccionadas, introducelo de nuevo");
                }
            }while(ventaEncontrado != true);
            VentasDao ventaDao = new VentasDao();
            ArrayList<DetalleVenta> listaDetalle = new ArrayList<>();
            ventaDao.buscarDetalleVentaCodigo(numeroVenta, listaDetalle);
            Venta ventaSeleccionado = new Venta();
            ventaSeleccionado = ventaDao.buscarVentaCodigo(numeroVenta, ventaSeleccionado);
            mostrarVenta(ventaSeleccionado, listaDetalle);
        }
    }

    /**
     * Recibe la escanner y un texto con la información del elemento a seleccionar
     * Pregunta para confirmar dicha seleccion y devuelve una respuesta para validar la accion
     * en el metodo.
     * @param entrada
     * @param texto
     * @return boolean
     */
    private static boolean confirmarRespuesta(Scanner entrada, String texto){
        char respuesta=' ';
        do{
            System.out.println(texto);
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
