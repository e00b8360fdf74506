/*
 * Carries out each product operation offered by the console menu: a method asks for its values
 * through a new Validar that reads from the caller's Scanner, then opens a new ProductosDao to
 * insert, fetch, update, delete, filter or total products in the database. Methods that print
 * several products share one layout: a header line, then one printf row per Producto with fixed
 * column widths, the price to two decimals plus the euro sign, and the expiry date as dd/MM/yyyy.
 * Every method is static and creates its own helpers, so no state is kept between calls.
 */
package productos;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Scanner;

import validaciones.Validar;

public class MetodosProducto {
    
    // agregar un nuevo producto a la BBDD
    public static void agregarProducto(Scanner entrada){
        // Values are requested in this fixed order through Validar, so the typed lines must follow
        // it: name, category, price, stock, expiry date.
        Validar validar = new Validar();

        String nombreProducto = validar.campoTexto(entrada, "nombre del producto");
        String categoria = validar.campoTexto(entrada, "categoria del producto");
        double precio = validar.campoDoble(entrada, "precio del producto");
        int stock = validar.campoEntero(entrada, "stock del producto");
        LocalDate fechaCaducidad = validar.campoFecha(entrada, "fecha de caducidad");

        // The constructor receives only the five entered values; no code is passed.
        Producto producto = new Producto(nombreProducto, categoria, precio, stock, fechaCaducidad);
        ProductosDao productosDao = new ProductosDao();
        // Nothing is printed by this method after the insert.
        productosDao.insertarProducto(producto); // insertar el producto en la BBDD
    }

    // modificar un producto que ya existe en la BBDD
    public static void actualizarProducto(Scanner entrada){
        Validar validar = new Validar();
        int codigo = 0;
        
        // The code is asked first and the product is loaded from the database; the five fields are
        // requested again only if it exists.
        codigo = validar.campoEntero(entrada, "codigo");
        
        ProductosDao productosDao = new ProductosDao();
        Producto producto = productosDao.obtenerProductoCodigo(codigo);
        // When no product matches, the method ends without asking for fields or printing anything
        // itself.
        if(producto != null){
            // Every editable field is replaced with a new entry, so a value meant to stay the same
            // has to be typed again before the whole object is saved.
            producto.setNombreProducto(validar.campoTexto(entrada, "nombre del producto"));
            producto.setCategoria(validar.campoTexto(entrada, "categoria del producto"));
            producto.setPrecio(validar.campoDoble(entrada, "precio del producto"));
            producto.setStock(validar.campoEntero(entrada, "stock del producto"));
            producto.setFechaVencimiento(validar.campoFecha(entrada, "fecha de caducidad"));
            productosDao.actualizarProducto(producto); // actualizar el producto en la BBDD
        }
    }

    //borrar un producto que ya existe en la BBDD
    public static void borrarProducto(Scanner entrada){
        Validar validar = new Validar();
        int codigo = 0;
        
        codigo = validar.campoEntero(entrada, "codigo");

        ProductosDao productosDao = new ProductosDao();
        // The sales check runs before the product is loaded, so a product with associated sales is
        // refused without fetching it or asking for confirmation.
        if(productosDao.comprobarProductoCodigoVentas(codigo)){ // Comprobar si el producto tiene ventas asociadas
            System.out.println("El producto tiene ventas asociadas, no puede ser borrado");
        } else {
            Producto producto = productosDao.obtenerProductoCodigo(codigo);
            // When the code matches nothing, no confirmation is asked and nothing is printed here.
            if(producto != null){
                // Deletion needs an explicit confirmation through Validar; a negative answer
                // leaves the database untouched and prints the abort message.
                if(validar.confirmarRespuesta(entrada,"el producto " + producto.getNombreProducto())){
                    productosDao.borrarProducto(producto); // borrar el producto de la BBDD
                } else {
                    System.out.println("Operación de borrado del producto " + producto.getNombreProducto() + " abortada");
                }
            }  
        }    
    }

    // listar todos los productos de la BBDD
    public static void listarProductos(){
        ProductosDao productosDao = new ProductosDao();
        ArrayList<Producto> listaProductos = new ArrayList<>();
        // The empty list is passed in, and the list the DAO returns replaces it, so what gets
        // printed is whatever listarProductos hands back.
        listaProductos = productosDao.listarProductos(listaProductos); // Obtener lista de productos de la BBDD
        if(!listaProductos.isEmpty()){
            // The formatter is built once per call and reused for every row's expiry date.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            System.out.printf("%-5s %-30s %-20s %12s %-10s %-15s%n", "ID", "PRODUCTO", "CATEGORÍA", "P.V.P (€)", "STOCK", "CADUCIDAD" );
            for (Producto producto : listaProductos) {
                // Column widths match the header above: %11.2f plus the euro sign fills the
                // 12-wide price column, so 7.5 prints as seven spaces followed by "7.50€".
                System.out.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s%n", 
                                producto.getIdProducto(), 
                                producto.getNombreProducto(), 
                                producto.getCategoria(), 
                                producto.getPrecio(), 
                                producto.getStock(), 
                                producto.getFechaVencimiento().format(formatter));
            }
        // The count line is printed only when at least one product was listed.
        System.out.println("Hay un total de " + listaProductos.size() + " producto/s en la BBDD");
        } else{
            System.out.println("No hay productos dados de alta en la BBDD");
        }
    }

    // listar los 10 productos más caros o más baratos
    public static void topProductos(String orden){
        ArrayList<Producto> listaTopProductos = new ArrayList<>();
        ProductosDao productosDao = new ProductosDao();
        // orden goes to the DAO unchanged; the menu passes "desc" for the most expensive products
        // and "asc" for the cheapest.
        listaTopProductos = productosDao.listarProductosTop(listaTopProductos, orden); // Obtener lista de productos de la BBDD
        if(!listaTopProductos.isEmpty()){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            // Any value other than "asc", in any letter case, gets the most-expensive heading.
            if(orden.equalsIgnoreCase("asc")){
                System.out.println("Los 10 productos más baratos");
            } else{
                System.out.println("Los 10 productos más caros");
            }
            System.out.printf("%-5s %-30s %-20s %12s %-10s %-15s%n", "ID", "PRODUCTO", "CATEGORÍA", "P.V.P (€)", "STOCK", "CADUCIDAD" );
            for (Producto producto : listaTopProductos) {
                System.out.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s%n", 
                            producto.getIdProducto(), 
                            producto.getNombreProducto(), 
                            producto.getCategoria(), 
                            producto.getPrecio(), 
                            producto.getStock(), 
                            producto.getFechaVencimiento().format(formatter));
            }
        } else{
            System.out.println("No hay productos dados de alta en la BBDD");
        }
    }

    // valor total del almacén
    public static void valorAlmacen(){
        ProductosDao productosDao = new ProductosDao();
        double valorTotal = productosDao.valorAlmacen(); // Obtener el valor total del almacén
        // String.format with "%.2f" rounds to two decimals using the default locale, so a total of
        // 1234.567 shows as 1234.57 or 1234,57 depending on that locale.
        System.out.println("El valor total del almacén es " +  String.format("%.2f", valorTotal) + "€");
    }

    // el valor medio del producto
    public static void valorMedioProducto(){
        ProductosDao productosDao = new ProductosDao();
        double valorMedio = productosDao.valorMedioProducto(); // Obtener el valor medio del producto
        System.out.println("El valor medio del producto es " + String.format("%.2f", valorMedio) + "€");
    }

    // busqueda de producto por código
    public static void buscarProductoCodigo(Scanner entrada){
        Validar validar = new Validar();
        int codigo = validar.campoEntero(entrada, "codigo");

        ProductosDao productoDao = new ProductosDao();
        Producto producto = productoDao.obtenerProductoCodigo(codigo);
        // The product is printed through its toString only when found; a missing code produces no
        // output from this method.
        if(producto != null){
            System.out.println(producto);
        }
    }

    // busqueda de productos por nombre
    public static void buscarProductoNombre(Scanner entrada){
        Validar validar = new Validar();
        String nombre = validar.campoTexto(entrada, "nombre del producto");
        
        ProductosDao productoDao = new ProductosDao();
        ArrayList<Producto> productosEncontrados = new ArrayList<>();
        productosEncontrados = productoDao.obtenerProductosNombre(nombre);
        if(!productosEncontrados.isEmpty()){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            System.out.printf("%-5s %-30s %-20s %12s %-10s %-15s%n", "ID", "PRODUCTO", "CATEGORÍA", "P.V.P (€)", "STOCK", "CADUCIDAD" );
            for (Producto producto: productosEncontrados) {
                System.out.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s%n", 
                        producto.getIdProducto(), 
                        producto.getNombreProducto(), 
                        producto.getCategoria(), 
                        producto.getPrecio(), 
                        producto.getStock(), 
                        producto.getFechaVencimiento().format(formatter));
            }
        } else{
            System.out.println("No hay productos que coincidan con la búsqueda");
        }
        // This total is printed in both branches, so an empty search prints the no-match message
        // followed by a count of 0.
        System.out.println("Un total de " + productosEncontrados.size() + " coinciden con la búsqueda");
    }

    // busqueda de productos por categoria
    public static void buscarProductoCategoria(Scanner entrada){
        ArrayList<String> listaCategorias = new ArrayList<>();
        ProductosDao productoDao = new ProductosDao();
        // Categories are loaded first so the user picks one by position instead of typing its
        // name; the same list then supplies the exact text for the product query.
        listaCategorias = productoDao.listarCategorias(listaCategorias);
        if(!listaCategorias.isEmpty()){
            for(int i=0; i<listaCategorias.size(); i++){
                    // Positions are shown starting from 1, one more than the list index, so the
                    // first category appears as "1.".
                    System.out.println(i+1 + "." + listaCategorias.get(i)); // Mostrar lista de categorías
            }
        } else {
                System.out.println("No hay productos aun en la BBDD");
                return; // sin categorias no hay indice valido que pedir
        }

        // Starting at 0, which is outside 1..size, makes the loop repeat when the first entry is
        // not a number, because a failed parse leaves the previous value in place.
        int indiceCategoria = 0;
        do{
            try {
                System.out.println("Introduce el indice de la categoria:");
                indiceCategoria = Integer.parseInt(entrada.nextLine());
                // Valid indexes run from 1 to size inclusive; with 3 categories, entering 0 or 4
                // prints the range message and the prompt returns.
                if(indiceCategoria < 1 || indiceCategoria > listaCategorias.size()){
                    System.out.println("El indice tiene que estar comprendido entre " + "1 y " + listaCategorias.size()); //Mensaje de error si el indice esta fuera de rango
                }
            } catch (NumberFormatException e) {
                System.err.println("Formato de indice incorrecto, introducelo de nuevo");
            }            
        } while(indiceCategoria < 1 || indiceCategoria > listaCategorias.size());

       // Subtracting 1 turns the shown position into the list index, so choosing 3 of 3 reads
       // get(2); the loop above has already ensured the index is in range.
       String categoria = listaCategorias.get(indiceCategoria-1); // Obtener la categoría seleccionada por el usuario

        ArrayList<Producto> productosEncontrados = new ArrayList<>();
        productosEncontrados = productoDao.obtenerProductosCategoria(categoria); // Obtener productos de la categoría seleccionada
        if(!productosEncontrados.isEmpty()){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            System.out.printf("%-5s %-30s %-20s %12s %-10s %-15s%n", "ID", "PRODUCTO", "CATEGORÍA", "P.V.P (€)", "STOCK", "CADUCIDAD" );
            for (Producto producto: productosEncontrados) {
                System.out.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s%n",
                            producto.getIdProducto(),
                            producto.getNombreProducto(),
                            producto.getCategoria(),
                            producto.getPrecio(),
                            producto.getStock(),
                            producto.getFechaVencimiento().format(formatter));
            }
        } else {
            System.out.println("No hay productos que coincidan con la busqueda");
        }
        // As in the name search, the total is printed even when nothing matched.
        System.out.println("Un total de " + productosEncontrados.size() + " coinciden con la busqueda");
    }

    // busqueda de productos por rango de precios
    public static void buscarProductoPrecios(Scanner entrada){
        Validar validar = new Validar();
        // The minimum is accepted once; only the maximum is asked again, until it is not below the
        // minimum, so equal bounds such as 5 and 5 are allowed.
        double precioMinimo = validar.campoDoble(entrada, "P.V.P minimo");
        double precioMaximo = 0;
        do{
            precioMaximo = validar.campoDoble(entrada, "P.V.P maximo");
            if (precioMinimo > precioMaximo) {
                System.out.println("El P.V.P maximo tiene que ser mayor o igual que " + precioMinimo + "€, introducelo de nuevo");
            }
        } while(precioMinimo > precioMaximo);
        
        ProductosDao productoDao = new ProductosDao();
        ArrayList<Producto> productosEncontrados = new ArrayList<>();
        // Both bounds and the empty list go to the DAO, and the list it returns replaces the local
        // one.
        productosEncontrados = productoDao.obtenerProductosPrecios(precioMinimo,precioMaximo, productosEncontrados);
        if(!productosEncontrados.isEmpty()){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            System.out.printf("%-5s %-30s %-20s %12s %-10s %-15s%n", "ID", "PRODUCTO", "CATEGORÍA", "P.V.P (€)", "STOCK", "CADUCIDAD" );
            for (Producto producto: productosEncontrados) {
                System.out.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s%n",
                            producto.getIdProducto(), 
                            producto.getNombreProducto(), 
                            producto.getCategoria(), 
                            producto.getPrecio(), 
                            producto.getStock(), 
                            producto.getFechaVencimiento().format(formatter));
            }
        } else {
            // Prices here are joined using their default double text rather than the two-decimal
            // table format, so 5 is shown as 5.0€.
            System.out.println("No hay ningun producto entre " + precioMinimo +"€"+" y " + precioMaximo +"€");
        }
    }

    // listar los productos con menos stock que un stock minimo
    public static void stockMinimo(Scanner entrada){
        Validar valido = new Validar();
        int stockMinimo = valido.campoEntero(entrada, "stock minimo");
        ArrayList<Producto> listaMinimoStock = new ArrayList<>();
        ProductosDao productoDao = new ProductosDao();
        // The threshold is whatever integer Validar returned; the comparison itself happens in
        // controlarStockMinimo, and the list it returns replaces the empty one passed in.
        listaMinimoStock = productoDao.controlarStockMinimo(listaMinimoStock,stockMinimo); // Obtener productos con menos stock que el mínimo indicado
        if(!listaMinimoStock.isEmpty()){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            System.out.printf("%-5s %-30s %-20s %12s %-10s %-15s%n", "ID", "PRODUCTO", "CATEGORÍA", "P.V.P (€)", "STOCK", "CADUCIDAD" );
            for (Producto producto: listaMinimoStock) {
                System.out.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s%n", 
                    producto.getIdProducto(), 
                    producto.getNombreProducto(), 
                    producto.getCategoria(), 
                    producto.getPrecio(), 
                    producto.getStock(), 
                    producto.getFechaVencimiento().format(formatter));
            }
        } else {
            System.out.println("No hay ningun producto que tenga menos de "+stockMinimo+" de stock");
        }
    }

    //listar los productos que van a caducar en menos de x dias o ya lo han hecho
    public static void diasCaducidad(Scanner entrada){
        Validar valido = new Validar();
        int diasCaducidad = valido.campoEntero(entrada, " dias para caducar");
        ArrayList<Producto> listaCaducidad = new ArrayList<>();
        ProductosDao productoDao = new ProductosDao();
        // The day limit goes to controlarCaducidad, and each returned product brings its own day
        // count through getDiasCaducidad, which fills the extra DIAS column.
        listaCaducidad = productoDao.controlarCaducidad(listaCaducidad,diasCaducidad);
        if(!listaCaducidad.isEmpty()){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            System.out.printf("%-5s %-30s %-20s %12s %-10s %-15s %-10s%n", "ID", "PRODUCTO", "CATEGORÍA", "P.V.P (€)", "STOCK", "CADUCIDAD", "DIAS" );
            for (Producto producto: listaCaducidad) {
                // Products with 0 or fewer days, such as 0 or -3, are printed to System.err and
                // the rest to System.out; because these are separate streams, the highlighted rows
                // can appear out of order relative to the header on some consoles.
                if (producto.getDiasCaducidad()<= 0){
                    // %-10s accepts the int day count because %s formats any argument through its
                    // string form.
                    System.err.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s %-10s%n", 
                        producto.getIdProducto(), 
                        producto.getNombreProducto(), 
                        producto.getCategoria(), 
                        producto.getPrecio(), 
                        producto.getStock(), 
                        producto.getFechaVencimiento().format(formatter), 
                        producto.getDiasCaducidad());
                } else {
                    System.out.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s %-10s%n", 
                        producto.getIdProducto(), 
                        producto.getNombreProducto(), 
                        producto.getCategoria(), 
                        producto.getPrecio(), 
                        producto.getStock(), 
                        producto.getFechaVencimiento().format(formatter), 
                        producto.getDiasCaducidad());
                }
                
            }
        } else {
            System.out.println("No hay ningun producto que tenga menos de "+diasCaducidad+" dias para caducar");
        }
    }

    // actualizar precio de los productos por un valor para rebajas
    public static void actualizarProductoRebajas(Scanner entrada){
        Validar validar = new Validar();
        int rebaja = 0;

        // Only 1 to 100 inclusive is accepted; 0, negatives or 101 make campoEntero prompt again,
        // and this loop prints no explanation.
        do {
            rebaja = validar.campoEntero(entrada, "rebaja");
        } while(rebaja <= 0 || rebaja >100);
       
        ProductosDao productosDao = new ProductosDao();
        ArrayList<Producto> listaProductos = new ArrayList<>();
        // The DAO applies the reduction and returns the list that is printed next, so the table
        // shows what the DAO returned after the update.
        listaProductos = productosDao.actualizarProductoRebajas(listaProductos, rebaja); // actualizar el precio de los productos en la BBDD
        if(!listaProductos.isEmpty()){
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            System.out.printf("%-5s %-30s %-20s %12s %-10s %-15s%n", "ID", "PRODUCTO", "CATEGORÍA", "P.V.P (€)", "STOCK", "CADUCIDAD" );
            for (Producto producto : listaProductos) {
            System.out.printf("%-5d %-30s %-20s %11.2f€ %-10d %-15s%n", 
                                producto.getIdProducto(), 
                                producto.getNombreProducto(), 
                                producto.getCategoria(), 
                                producto.getPrecio(), 
                                producto.getStock(), 
                                producto.getFechaVencimiento().format(formatter));
            }
        } else{
            System.out.println("No hay productos en la BBDD");
        }
    }
   
}
