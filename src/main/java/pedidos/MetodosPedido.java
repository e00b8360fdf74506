package pedidos;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Scanner;

import productos.Producto;
import productos.ProductosDao;

import utils.Conexion;

import validaciones.Validar;

import ventas.MetodosVenta;

public class MetodosPedido {
    /**
     * States are stored and compared as their constant names through toString().
     */
    public enum Estado {
        PENDIENTE, ENVIADO, ENTREGADO
    };

    /**
     * A single connection, opened when the class loads, is shared by every static method here.
     */
    static Connection miConexion = Conexion.getConecction();

    // Método para agregar un nuevo pedido
    public static void agregarPedido(Scanner entrada) {
        // Creo una instancia del pedido a agregar
        LocalDate fechaPedido = LocalDate.now();
        // New orders always start as PENDIENTE.
        String estado = Estado.PENDIENTE.toString();
        Pedido pedido = new Pedido(fechaPedido, estado);

        // Inserta el pedido y devuelve el número de pedido
        PedidosDao pedidosDao = new PedidosDao();
        // The order row is created before any product is chosen, and its returned number keys
        // every detail line.
        int numeroPedido = pedidosDao.insertarPedido(pedido);

        // Lista para almacenar los detalles del pedido
        ArrayList<DetallePedido> listaDetalles = new ArrayList<>();

        // Agrega productos al pedido y gestiona el stock y detalles del pedido
        agregarProductos(entrada, numeroPedido, pedido, listaDetalles);
    }

    // Método para mostrar el albarán de la orden de pedido en formato ticket
    private static void mostrarOrdenPedido(Pedido pedido, ArrayList<DetallePedido> listaDetalles) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");

        System.out.println("********************************************");
        System.out.println("                 ALBARÁN DE PEDIDO");
        System.out.println("********************************************");
        System.out.println("Número de pedido: " + pedido.getIdPedido());
        System.out.println("Fecha del pedido: " + pedido.getFechaPedido().format(formatter));
        System.out.println("Estado del pedido: " + pedido.getEstado());
        System.out.println("********************************************");
        System.out.println("DETALLES DEL PEDIDO:");
        System.out.println("********************************************");
        System.out.printf("%-30s%-10s%-10s%-10s%n", "Producto", "Cantidad", "Precio", "Total");
        System.out.println("------------------------------------------------------------");

        double totalPedido = 0;
        for (DetallePedido detalle : listaDetalles) {
            ProductosDao productoDao = new ProductosDao();
            Producto producto = productoDao.obtenerProductoCodigo(detalle.getIdProducto());

            // Calcula el total por producto y lo añade al total general
            double precioTotal = detalle.getCantidad() * detalle.getPrecioUnitario();
            System.out.printf("%-30s%-10d%-10.2f%-10.2f%n",
                    producto.getNombreProducto(),
                    detalle.getCantidad(),
                    detalle.getPrecioUnitario(),
                    precioTotal);
            totalPedido += precioTotal;
        }

        System.out.println("------------------------------------------------------------");
        System.out.printf("%-30s%-10s%-10s%-10.2f%n", "TOTAL DEL PEDIDO:", "", "", totalPedido);
        System.out.println("********************************************");
        System.out.println("Gracias por su compra.");
        System.out.println("********************************************");
    }

    // Método para confirmar una acción con una respuesta "sí" o "no"
    private static boolean confirmarRespuesta(Scanner entrada, String texto) {
        char respuesta = ' ';

        do {
            System.out.println(texto);
            String linea = entrada.nextLine().toLowerCase();
            // Only the first character counts, after lowercasing. "Sí", "si" and "S" are all yes,
            // and "no" is no. An empty line is treated as invalid and the question is asked again.
            respuesta = linea.isEmpty() ? ' ' : linea.charAt(0);

            if (respuesta != 's' && respuesta != 'n') {
                System.out.println("La respuesta tiene que ser (s)í o (n)o, introdúcela de nuevo.");
            }
        } while (respuesta != 's' && respuesta != 'n');

        return respuesta == 's';
    }

    // Método para listar pedidos en función de su estado
    public static void listarPedidos(String estado) {
        PedidosDao pedidoDao = new PedidosDao();
        ArrayList<Pedido> listaPedidos = new ArrayList<Pedido>();

        // Obtiene la lista de pedidos según el estado y la muestra en formato busqueda
        listaPedidos = pedidoDao.listarPedidos(listaPedidos, estado);

        if (listaPedidos.isEmpty()) {
            System.out.println("No hay pedidos dados de alta en la BBDD");
        } else {
            mostrarBusqueda(listaPedidos);
        }
    }

    // Método para mostrar la lista de pedidos encontrados en una búsqueda
    private static void mostrarBusqueda(ArrayList<Pedido> pedidosEncontrados) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");

        System.out.printf("%-5s %-20s %-25s%n", "ID", "FECHA", "ESTADO");
        for (Pedido pedido : pedidosEncontrados) {
            System.out.printf("%-5s %-20s %-25s%n",
                    pedido.getIdPedido(),
                    pedido.getFechaPedido().format(formatter),
                    pedido.getEstado());
        }
        System.out.println("Hay un total de " + pedidosEncontrados.size()
                + " pedido/s en la BBDD que coinciden con la búsqueda");
    }

    // Método para actualizar pedidos pendientes a "ENVIADO" y generar facturas
    public static void actualizarPedidoPendiente(Scanner entrada) {
        if (!confirmarRespuesta(entrada, "¿Quieres enviar todos los pedidos pendientes? (s)í o (n)o")) {
            System.out.println("Operación de envío abortada");
        } else {
            PedidosDao pedidoDao = new PedidosDao();
            try {
                // El envío y las facturas van en una sola transacción
                miConexion.setAutoCommit(false);
                // Actualiza el estado de los pedidos pendientes a "ENVIADO"
                int actualizados = pedidoDao.actualizarPedidosPendientes();
                if (actualizados != 0) {
                    // Genera facturas para los pedidos actualizados; si fallan, deshace también el envío
                    MetodosVenta metodosVenta = new MetodosVenta();
                    if (metodosVenta.generarFacturasVenta()) {
                        System.out.println("Un total de " + actualizados
                                + " pedidos han sido enviados a los clientes y facturados. Pendientes de cobro");
                    }
                }
                miConexion.setAutoCommit(true);
            } catch (Exception e) {
                try {
                    miConexion.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    // Método para comprobar y mostrar el total cobrado o pendiente de cobro
    public static void comprobarCobros(String estado) {
        PedidosDao pedidoDao = new PedidosDao();
        ArrayList<Pedido> listaPedidos = new ArrayList<Pedido>();

        // Obtiene la lista de pedidos según el estado
        listaPedidos = pedidoDao.listarPedidos(listaPedidos, estado);
        if (listaPedidos.isEmpty()) {
            // ENVIADO orders are those still awaiting payment. Any other state gets the
            // "collected" message.
            if (estado.equalsIgnoreCase(Estado.ENVIADO.toString())) {
                System.out.println("No hay pedidos pendientes de cobro en la BBDD");
            } else {
                System.out.println("No hay pedidos cobrados en la BBDD");
            }
        } else {
            // Muestra la lista de pedidos y calcula el total
            mostrarBusqueda(listaPedidos);
            DetallesPedidoDao detallesPedidoDao = new DetallesPedidoDao();
            ArrayList<DetallePedido> listaPendientesCobro = detallesPedidoDao.detallesPedidoPendientesCobro(listaPedidos);

            BigDecimal sumaTotal = BigDecimal.ZERO;
            for (DetallePedido detallePedido : listaPendientesCobro) {
                // Calcula el total de cada detalle multiplicando cantidad y precio unitario
                BigDecimal cantidad = BigDecimal.valueOf(detallePedido.getCantidad());
                // BigDecimal.valueOf(double) goes through the double's shortest decimal text, so
                // 19.99 stays 19.99. The sum is then exact for those values. Example: 3 × 19.99
                // adds 59.97.
                BigDecimal precioUnitario = BigDecimal.valueOf(detallePedido.getPrecioUnitario());
                BigDecimal totalDetalle = cantidad.multiply(precioUnitario);

                // Suma a la cuenta total general
                sumaTotal = sumaTotal.add(totalDetalle);
            }

            // Only ENVIADO is reported as pending. Any other state passed in is reported as
            // collected.
            if (estado.equalsIgnoreCase(Estado.ENVIADO.toString())) {
                System.out.println("El importe total pendiente de cobro asciende a " + sumaTotal + "€");
            } else {
                System.out.println("El importe total cobrado asciende a " + sumaTotal + "€");
            }
        }
    }

    // Método para actualizar los pedidos a "ENTREGADO"
    public static void entregarPedidos(Scanner entrada) {
        listarPedidos(Estado.ENVIADO.toString());
        System.out.println("Estos son los pedidos listos para entrega");
        int id = 0;
        PedidosDao pedidosDao = new PedidosDao();
        // The outer loop only exists to resume after a bad number. The inner loop does the normal
        // work, and the order list is not shown again after an error.
        while (true) {
            try {
                while (true) {
                    // Selecciona el id del pedido a cambiar a entregado. 0 seria que se marcan
                    // entregados todos
                    System.out.println("Introduce el id de pedido, 0 para entregarlos todos");
                    id = Integer.parseInt(entrada.nextLine());

                    // actualiza
                    int numeroPedidos = pedidosDao.actualizarPedidosEnviados(id);
                    // Id 0 updates every shipped order and leaves at once, without asking whether
                    // to continue.
                    if (id == 0) {
                        System.out.println(numeroPedidos + " pedidos han sido entregados y cobrados");
                        return;
                    } else if (numeroPedidos == 1) {
                        System.out.println("El pedido ha sido entregado y cobrado");
                    }
                    if (confirmarRespuesta(entrada, "¿Quieres entregar otro pedido?")) {
                        listarPedidos(Estado.ENVIADO.toString());
                        System.out.println("Estos son los pedidos listos para entrega");
                    } else {
                        return;
                    }
                }
            } catch (NumberFormatException e) {
                System.err.println("Error de id de pedido, introdúcelo de nuevo");
            }
        }
    }

    // Método para mostrar los 10 pedidos más caros o más baratos
    public static void mostrarTopPedidos(String orden) {
        PedidosDao pedidosDao = new PedidosDao();
        // Only the exact string "DESC" gets the most-expensive heading. Anything else is labelled
        // cheapest, and orden goes to the DAO unchanged.
        if (orden.equals("DESC")) {
            System.out.println("Los 10 pedidos más caros hasta la fecha");
        } else {
            System.out.println("Los 10 pedidos más baratos hasta la fecha");
        }

        pedidosDao.mostrarTopPedidos(orden);
    }

    // Método para buscar un pedido por su código
    public static void buscarPedidoCodigo(Scanner entrada) {
        listarPedidos("todos");
        int numeroPedido = 0;
        while (true) {
            try {
                System.out.println("Introduce el numero de pedido");
                numeroPedido = Integer.parseInt(entrada.nextLine());
                break;
            } catch (NumberFormatException e) {
                System.err.println("Formato de numero de pedido incorrecto, introducelo de nuevo");
            }
        }

        // Busca el pedido en la BBDD y sus detalles
        PedidosDao pedidoDao = new PedidosDao();
        Pedido pedido = new Pedido();
        pedido = pedidoDao.buscarPedidoCodigo(numeroPedido, pedido);
        // The DAO signals "not found" with null rather than an empty Pedido.
        if (pedido == null) {
            System.out.println("No hay ningun pedido dado de alta con ese numero de pedido");
        } else {
            ArrayList<DetallePedido> listaDetalle = new ArrayList<>();
            pedidoDao.buscarDetallePedidoCodigo(numeroPedido, listaDetalle);
            mostrarPedido(pedido, listaDetalle);
        }
    }

    // Método para mostrar los detalles del pedido en formato busqueda
    private static void mostrarPedido(Pedido pedido, ArrayList<DetallePedido> listaDetalles) {
        PedidosDao pedidoDao = new PedidosDao();
        // The date is read from the database by id instead of taken from the Pedido passed in.
        LocalDate fecha = pedidoDao.buscarfecha(pedido.getIdPedido());
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        System.out.println("Número de Pedido: " + pedido.getIdPedido() + "     Fecha de Pedido: "
                + fecha.format(formatter));
        System.out.println();
        System.out.println("               Estado: " + pedido.getEstado());
        System.out.println();
        System.out.printf("%-5s %-10s %-10s %-10s%n", " ", "idProducto", "Cantidad", "Precio Unidad");
        System.out.println("      -----------------------------------");

        double totalPedido = 0;

        for (DetallePedido detalle : listaDetalles) {
            System.out.printf("%-5s %-10s %-10d %-10.2f%n",
                    " ",
                    detalle.getIdProducto(),
                    detalle.getCantidad(),
                    detalle.getPrecioUnitario());

            // Calcula el total sumando cantidades * precios unitarios
            totalPedido += detalle.getCantidad() * detalle.getPrecioUnitario();
        }

        System.out.println();
        System.out.println("                      Total " + String.format("%.2f", totalPedido) + "€");
        System.out.println();
    }

    // Método para buscar pedidos dentro de un rango de fechas
    public static void buscarPedidoFecha(Scanner entrada) {
        Validar valido = new Validar();
        LocalDate fechaMinima = valido.campoFechaAltas(entrada, "fecha minima");

        LocalDate fechaMaxima = null;
        while (true) {
            fechaMaxima = valido.campoFechaAltas(entrada, "fecha maxima");
            // Equal dates are accepted, so a single-day range is allowed.
            if (fechaMaxima.isBefore(fechaMinima)) {
                System.out.println("La fecha maxima tiene que ser mayor que la fecha minima");
            } else {
                break;
            }
        }

        // Busca pedidos en el rango de fechas y los muestra
        ArrayList<Pedido> listaPedidos = new ArrayList<>();
        PedidosDao pedidosDao = new PedidosDao();
        listaPedidos = pedidosDao.buscarPedidosFechas(listaPedidos, fechaMinima, fechaMaxima);
        mostrarBusqueda(listaPedidos);

        boolean pedidoEncontrado = false;
        int numeroPedido = 0;
        // Permite al usuario seleccionar un pedido para ver sus detalles
        if (!listaPedidos.isEmpty() && confirmarRespuesta(entrada, "¿Quieres ver el detalle de alguno de los pedidos?")) {
            // Once a listed number is found, the flag stays true and the loop ends after showing
            // that one order.
            do {
                numeroPedido = valido.campoEntero(entrada, "numero de pedido");
                for (Pedido pedido : listaPedidos) {
                    if (pedido.getIdPedido() == numeroPedido) {
                        pedidoEncontrado = true;
                    }
                }
                if (pedidoEncontrado) {
                    PedidosDao pedidoDao = new PedidosDao();
                    ArrayList<DetallePedido> listaDetalle = new ArrayList<>();
                    pedidoDao.buscarDetallePedidoCodigo(numeroPedido, listaDetalle);

                    Pedido pedidoSeleccionado = new Pedido();
                    pedidoSeleccionado = pedidoDao.buscarPedidoCodigo(numeroPedido, pedidoSeleccionado);
                    mostrarPedido(pedidoSeleccionado, listaDetalle);
                } else {
                    System.out.println(
                            "El numero de pedido no esta en la lista de los pedidos entre las fechas seleccionadas, introducelo de nuevo");
                }
            } while (!pedidoEncontrado);
        }
    }

    // Método para buscar pedidos dentro de un rango total de importe
    public static void buscarPedidoTotal(Scanner entrada) {
        Validar valido = new Validar();
        double totalMinimo = valido.campoDoble(entrada, "total minimo");

        double totalMaximo = 0;
        while (true) {
            totalMaximo = valido.campoDoble(entrada, "total maximo");
            // Equal totals are accepted, so an exact amount can be searched.
            if (totalMinimo > totalMaximo) {
                System.out.println("El total maximo tiene que ser mayor que el minimo, introducelo de nuevo");
            } else {
                break;
            }
        }

        // Busca pedidos en el rango de total importe y los muestra
        ArrayList<Pedido> listaPedidos = new ArrayList<>();
        PedidosDao pedidosDao = new PedidosDao();
        listaPedidos = pedidosDao.buscarPedidosTotal(listaPedidos, totalMinimo, totalMaximo);
        mostrarBusqueda(listaPedidos);

        boolean pedidoEncontrado = false;
        int numeroPedido = 0;
        // Permite al usuario seleccionar un pedido para ver sus detalles
        if (!listaPedidos.isEmpty() && confirmarRespuesta(entrada, "¿Quieres ver el detalle de alguno de los pedidos?")) {
            do {
                numeroPedido = valido.campoEntero(entrada, "numero de pedido");
                for (Pedido pedido : listaPedidos) {
                    if (pedido.getIdPedido() == numeroPedido) {
                        pedidoEncontrado = true;
                    }
                }
                if (pedidoEncontrado) {
                    PedidosDao pedidoDao = new PedidosDao();
                    ArrayList<DetallePedido> listaDetalle = new ArrayList<>();
                    pedidoDao.buscarDetallePedidoCodigo(numeroPedido, listaDetalle);

                    Pedido pedidoSeleccionado = new Pedido();
                    pedidoSeleccionado = pedidoDao.buscarPedidoCodigo(numeroPedido, pedidoSeleccionado);
                    mostrarPedido(pedidoSeleccionado, listaDetalle);
                } else {
                    System.out.println(
                            "El numero de pedido no esta en la lista de los pedidos entre las fechas seleccionadas, introducelo de nuevo");
                }
            } while (!pedidoEncontrado);
        }
    }

    // Método para borrar un pedido por su número y gestionar el stock
    public static void borrarPedido(Scanner entrada) {
        listarPedidos("todos");
        Validar valido = new Validar();

        int numeroPedido = valido.campoEntero(entrada, "numero de pedido");
        PedidosDao pedidoDao = new PedidosDao();

        // Busca el pedido en la BBDD y sus detalles
        Pedido pedido = new Pedido();
        pedido = pedidoDao.buscarPedidoCodigo(numeroPedido, pedido);
        // An unknown number ends the method with no message.
        if (pedido != null) {
            ArrayList<DetallePedido> listaDetalle = new ArrayList<>();
            pedidoDao.buscarDetallePedidoCodigo(numeroPedido, listaDetalle);
            mostrarPedido(pedido, listaDetalle);

            if (confirmarRespuesta(entrada, "Seguro que quieres borrar el pedido " + pedido.getIdPedido() + " ?")) {
                pedidoDao.borrarPedidoVentas(pedido);
                System.out.println("Pedido borrado correctamente y sotck actualizado");
            } else if (Estado.ENTREGADO.toString().equals(pedido.getEstado())) {
                System.out.println("Operacion de devolucion abortada");
            } else {
                System.out.println("Operacion de cancelacion abortada");
            }
        }
    }

    // Método para actualizar un pedido pendiente
    public static void actualizaPedido(Scanner entrada) {
        listarPedidos(Estado.PENDIENTE.toString());
        Validar valido = new Validar();

        // Selecciona el numero de pedido a actualizar
        int numeroPedido = valido.campoEntero(entrada, "numero de pedido");
        Pedido pedido = new Pedido();
        PedidosDao pedidoDao = new PedidosDao();
        pedido = pedidoDao.buscarPedidoCodigoEstado(numeroPedido, pedido);

        if (pedido == null) {
            System.out.println("El numero de pedido no corresponde con ningun pedido en estado de pendiente");
        } else {
            ArrayList<DetallePedido> listaDetalle = new ArrayList<>();
            pedidoDao.buscarDetallePedidoCodigo(numeroPedido, listaDetalle);

            // Muestra el pedido y sus detalles
            mostrarPedido(pedido, listaDetalle);

            int menuActualizoPedido = 0;
            do {
                System.out.println("1.Agregar otro producto");
                System.out.println("2.Eliminar un producto");
                System.out.println("3.Aumentar cantidad de un producto");
                System.out.println("4.Disminuir cantidad de un producto");
                System.out.println("5.Salir de la actualizacion");
                System.out.println("Escoge opcion");
                try {
                    menuActualizoPedido = Integer.parseInt(entrada.nextLine());
                } catch (NumberFormatException e) {
                    System.err.println("Formato de menu no valido, introducelo de nuevo");
                    // Unparseable input becomes 0, which falls to the default branch and shows the
                    // menu again.
                    menuActualizoPedido = 0;
                }

                switch (menuActualizoPedido) {
                    case 1:
                        agregarProductos(entrada, numeroPedido, pedido, listaDetalle);
                        break;
                    case 2:
                        borrarProductoDetalle(entrada, numeroPedido, listaDetalle);
                        break;
                    case 3:
                        agregarCantidadPedido(entrada, numeroPedido, listaDetalle);
                        break;
                    case 4:
                        quitarCantidadPedido(entrada, numeroPedido, listaDetalle);
                        break;
                    case 5:
                        System.out.println("Volviendo a menu pedidos..");
                        break;
                    default:
                        System.out.println("Opcion no contemplada, introducela de nuevo");
                        break;
                }
                // The details are reloaded after every option because the sub-methods write
                // straight to the database. The next round and the loop condition then see the
                // stored state.
                listaDetalle.clear();
                pedidoDao.buscarDetallePedidoCodigo(numeroPedido, listaDetalle);

                // si se borró su único producto el pedido ya no existe y no se sigue actualizando
            } while (menuActualizoPedido != 5 && !listaDetalle.isEmpty());
            // An empty list means the order was deleted with its last product, so there is nothing
            // left to show.
            if (!listaDetalle.isEmpty()) {
                mostrarPedido(pedido, listaDetalle);
            }
        }
    }

    // Método para agregar productos a un pedido existente
    private static void agregarProductos(Scanner entrada, int numeroPedido, Pedido pedido,
            ArrayList<DetallePedido> listaDetalles) {
        Validar valido = new Validar();
        int codigoProducto = 0, cantidad = 0;
        // devuelvo al stock lo que el pedido ya tenía, se vuelve a restar al guardar sus detalles
        PedidosDao pedidoDao = new PedidosDao();
        // This puts back into stock the quantities the order already holds in the database,
        // because every detail in listaDetalles is subtracted again when it is saved at the end.
        // For a new order the lookup is empty and nothing is returned. The caller's listaDetalles
        // must match the stored details, or stock drifts.
        for (DetallePedido detalle : pedidoDao.buscarDetallePedidoCodigo(numeroPedido, new ArrayList<>())) {
            pedidoDao.sumarStock(detalle, detalle.getCantidad());
        }
        do {
            // Cada producto nuevo se pide desde cero
            codigoProducto = 0;
            cantidad = 0;
            ProductosDao productoDao = new ProductosDao();
            // This repeats with no message until the code matches an existing product.
            while (true) {
                codigoProducto = valido.campoEntero(entrada, "codigo del producto");
                if (productoDao.obtenerProductoCodigo(codigoProducto) != null) {
                    break;
                }
            }
            Producto producto = productoDao.obtenerProductoCodigo(codigoProducto);
            int stockDisponible;
            while (true) {
                // Obtener la cantidad ya asignada para este producto en la lista de detalles
                int cantidadAcumulada = listaDetalles.stream()
                        .filter(detalle -> detalle.getIdProducto() == producto.getIdProducto())
                        .mapToInt(DetallePedido::getCantidad)
                        .sum();

                // Calcular el stock disponible: stock original menos lo ya asignado
                stockDisponible = producto.getStock() - cantidadAcumulada;

                // Solicitar al usuario la cantidad a agregar
                cantidad = valido.campoEntero(entrada, "cantidad de producto. (Disponible " + stockDisponible + ")");

                // Verificar si la cantidad supera el stock disponible
                if (cantidad <= stockDisponible) {
                    // Si está dentro del stock disponible, agrega el producto al pedido
                    break;
                } else {
                    // Si no hay stock suficiente, muestra el mensaje de error y continúa
                    System.out.println("Stock insuficiente, introduce menos cantidad");
                }
            }

            // Verificar si el producto ya está en la lista de detalles
            DetallePedido detalleExistente = listaDetalles.stream()
                    .filter(detalle -> detalle.getIdProducto() == producto.getIdProducto())
                    .findFirst().orElse(null);

            if (detalleExistente != null) {
                // Si ya existe, sumar la nueva cantidad con la anterior
                detalleExistente.setCantidad(detalleExistente.getCantidad() + cantidad);
            } else {
                // Si no existe, crear un nuevo detalle
                DetallePedido detalle = new DetallePedido(numeroPedido, producto.getIdProducto(), cantidad,
                        producto.getPrecio());
                listaDetalles.add(detalle);
            }

            // Preguntar al usuario si quiere agregar más productos
        } while (confirmarRespuesta(entrada, "¿Quieres agregar más productos al pedido? (s)í o (n)o"));

        // insertarPedido's number is set on the order so the delivery note shows it. The note is
        // printed before the details are saved.
        pedido.setIdPedido(numeroPedido);
        mostrarOrdenPedido(pedido, listaDetalles);

        // borro los detalles anteriores del pedido para añadir los nuevos
        int actualizo = pedidoDao.borrarDetallePedido(numeroPedido);
        DetallesPedidoDao detallesPedidoDao = new DetallesPedidoDao();
        for (DetallePedido detalle : listaDetalles) {
            ProductosDao productoDao = new ProductosDao();
            productoDao.actualizarStockProducto(detalle.getIdProducto(), detalle.getCantidad());
            detallesPedidoDao.insertarDetallePedido(detalle, actualizo);
        }

        if (actualizo != 0) {
            System.out.println("Pedido actualizado");
        }
    }

    // Método para borrar un producto del detalle de un pedido
    private static void borrarProductoDetalle(Scanner entrada, int numeroPedido,
            ArrayList<DetallePedido> listaDetalles) {
        boolean productoEncontrado = false;
        do {
            Validar valido = new Validar();
            int codigoProducto = valido.campoEntero(entrada, "codigo producto");
            // The list is not modified while it is iterated here, since the deletions go to the
            // database only.
            for (DetallePedido detallePedido : listaDetalles) {
                if (detallePedido.getIdProducto() == codigoProducto) {

                    // borrar el detalle en la base de datos y sumar al stock
                    PedidosDao pedidoDao = new PedidosDao();
                    pedidoDao.borrarDetalle(detallePedido);

                    pedidoDao.sumarStock(detallePedido, detallePedido.getCantidad());

                    // si el detalle a borrar es el unico borrar pedido
                    if (listaDetalles.size() == 1) {
                        pedidoDao.borrarPedido(numeroPedido);
                        System.out.println("Era el único producto del pedido, se borró también el pedido.");
                    }
                    System.out.println("Producto eliminado del pedido correctamente.");
                    productoEncontrado = true;
                }
            }

            if (!productoEncontrado) {
                System.out.println(
                        "El código de producto no coincide con ningún producto de este pedido, introdúcelo de nuevo.");
            }
        } while (!productoEncontrado);
    }

    // Método para agregar más cantidad a un producto de un pedido
    private static void agregarCantidadPedido(Scanner entrada, int numeroPedido, ArrayList<DetallePedido> listaDetalles) {
        Validar valido = new Validar();
        int codigoProducto = 0;
        // The outer loop ends only after a code in this order has been found and a quantity within
        // stock has been applied.
        boolean codigoProductoCorrecto = false;
        boolean distintaCantidad = false;
        DetallePedido detalle = new DetallePedido();
        do {
            codigoProducto = valido.campoEntero(entrada, "código del producto del pedido");
            // There is no break here, so if several lines have the same code, the last one wins.
            for (DetallePedido detallePedido : listaDetalles) {
                if (detallePedido.getIdProducto() == codigoProducto) {
                    codigoProductoCorrecto = true;
                    detalle = detallePedido;
                }
            }

            if (codigoProductoCorrecto) {
                // Comprobar que la cantidad a sumar hay stock
                ProductosDao productoDao = new ProductosDao();
                Producto producto = productoDao.obtenerProductoCodigo(codigoProducto);

                int cantidad = 0;
                do {
                    cantidad = valido.campoEntero(entrada,
                            "cantidad de producto. (Disponible " + producto.getStock() + ")");

                    // The limit is the current database stock. The units this order already holds
                    // were subtracted earlier and do not count. Example: 5 in stock and 3 already
                    // in the order allows up to 5 more.
                    if (cantidad <= producto.getStock()) {
                        PedidosDao pedidoDao = new PedidosDao();
                        int actualizo = pedidoDao.sumaCantidadDetalle(cantidad, detalle);

                        if (actualizo != 0) {
                            // Stock is only reduced when the detail row was actually updated, so a
                            // failed update leaves stock unchanged.
                            pedidoDao.restarStock(detalle, cantidad);
                            System.out.println("Pedido actualizado correctamente.");
                        }
                        distintaCantidad = true;
                        break;
                    } else {
                        System.out.println("Stock insuficiente, introduce menos cantidad.");
                    }
                } while (!distintaCantidad);

            } else {
                System.out.println(
                        "El código de producto introducido no corresponde a ningún producto de este pedido, introdúcelo de nuevo.");
            }
        } while (!codigoProductoCorrecto || !distintaCantidad);
    }

    // Método para quitar cantidad de un producto en el detalle del pedido
    private static void quitarCantidadPedido(Scanner entrada, int numeroPedido, ArrayList<DetallePedido> listaDetalles) {
        Validar valido = new Validar();
        int codigoProducto = 0;
        // The same two-flag loop as when adding quantity: a valid code and a quantity within the
        // line are both required before it ends.
        boolean codigoProductoCorrecto = false;
        boolean distintaCantidad = false;
        DetallePedido detalle = new DetallePedido();
        do {
            codigoProducto = valido.campoEntero(entrada, "código del producto del pedido");
            for (DetallePedido detallePedido : listaDetalles) {
                if (detallePedido.getIdProducto() == codigoProducto) {
                    codigoProductoCorrecto = true;
                    detalle = detallePedido;
                }
            }

            if (codigoProductoCorrecto) {
                // Comprobar que la cantidad a quitar no supera la del pedido
                ProductosDao productoDao = new ProductosDao();
                Producto producto = productoDao.obtenerProductoCodigo(codigoProducto);

                int cantidad = 0;
                do {
                    cantidad = valido.campoEntero(entrada,
                            "cantidad de producto. (Disponible " + detalle.getCantidad() + ")");

                    // The limit is the quantity on this order line, not the product stock.
                    // Removing the full quantity is accepted.
                    if (cantidad <= detalle.getCantidad()) {
                        PedidosDao pedidoDao = new PedidosDao();
                        int actualizo = pedidoDao.restaCantidadDetalle(cantidad, detalle);

                        if (actualizo != 0) {
                            // The removed units go back to stock only when the detail row was
                            // actually updated.
                            pedidoDao.sumarStock(detalle, cantidad);
                            System.out.println("Pedido actualizado correctamente.");
                        }
                        distintaCantidad = true;
                        break;
                    } else {
                        System.out.println(
                                "Solo hay " + detalle.getCantidad() + " de " + producto.getNombreProducto()
                                        + ", introduce menos cantidad a quitar.");
                    }
                } while (!distintaCantidad);

            } else {
                System.out.println(
                        "El código de producto introducido no corresponde a ningún producto de este pedido, introdúcelo de nuevo.");
            }
        } while (!codigoProductoCorrecto || !distintaCantidad);
    }

}
