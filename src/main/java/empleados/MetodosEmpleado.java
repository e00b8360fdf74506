package empleados;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Scanner;

import validaciones.Validar;

/**
 * Static console helpers for employees. Each method reads its fields through its own Validar,
 * builds or edits an Empleado, and hands the database work to a new EmpleadoDao.
 */
public class MetodosEmpleado {
	/**
	 * Funcion que pide la informacion al usuario para
	 * crear un objeto tipo empleado y darlo de alta en la BBDD
	 * @param entrada
	 */
	public static void agregarEmpleado(Scanner entrada) {
		Validar validar = new Validar();
		
		String nombreEmpleado = validar.campoTexto(entrada, "nombre del empleado");
		String direccion = validar.campoTexto(entrada, "direccion del empleado");
		String telefono = validar.campoTexto(entrada, "telefono del empleado");
		String email = validar.campoTexto(entrada, "email del empleado");
		String puesto = validar.campoTexto(entrada, "puesto del empleado");
		double salario = validar.campoDoble(entrada, "salario del empleado");
		// On insert the hire date is always today. Only actualizarEmpleado lets the user type a
		// hire date.
		LocalDate fechaAlta = LocalDate.now();
		
		Empleado empleado = new Empleado(nombreEmpleado, direccion, telefono, email, puesto, salario, fechaAlta);
		
		EmpleadoDao empleadoDao = new EmpleadoDao();
		
		empleadoDao.insertarEmpleado(empleado);		
	}
	
	/**
	 * Funcion encargada de pedir al usuario por todos los datos
	 * necesarios para actualizar un empleado en la BBDD
	 * @param entrada
	 */
	public static void actualizarEmpleado(Scanner entrada) {
		Validar validar = new Validar();
		
		int codigo=0;
		// The initial 0 is always overwritten by the value read from campoEntero.
		codigo = validar.campoEntero(entrada, "codigo");
		
		EmpleadoDao empleadoDao = new EmpleadoDao();
		// If no employee has this code, nothing more is asked and nothing is printed by this
		// method.
		Empleado empleado = empleadoDao.obtenerEmpleadoCodigo(codigo);
		
		// si la consulta nos devuelve un empleado pedimos los datos por teclado para actualizar
		if(empleado!=null) {
			// Every field is asked again and overwritten, including the hire date, so the user
			// must retype the values they want to keep.
			empleado.setNombreEmpleado(validar.campoTexto(entrada, "nombre del empleado"));
			empleado.setDireccion(validar.campoTexto(entrada, "direccion del empleado"));
			empleado.setTelefono(validar.campoTexto(entrada, "telefono del empleado"));
			empleado.setEmail(validar.campoTexto(entrada, "email del empleado"));
			empleado.setPuesto(validar.campoTexto(entrada, "puesto del empleado"));
			empleado.setSalario(validar.campoDoble(entrada, "salario del empleado"));
			empleado.setFechaIngreso(validar.campoFechaAltas(entrada, "fecha de alta"));
			
			// ejecutamos update
			empleadoDao.actualizarEmpleado(empleado);
		}
	}
	
	/**
	 * Funcion encargada de borrar un empleado en concreto de la BBDD
	 * pedira confirmacion al usuario
	 * @param entrada
	 */
	public static void borrarEmpleado(Scanner entrada) {
		Validar validar = new Validar();
		
		int codigo=0;
		codigo = validar.campoEntero(entrada, "codigo");
		
		EmpleadoDao empleadoDao = new EmpleadoDao();
		//obtenemos el empleado solicitado
		Empleado empleado = empleadoDao.obtenerEmpleadoCodigo(codigo);
		
		// An unknown code returns silently, and no confirmation is asked.
		if(empleado!=null) {
			//pedimos confirmacion para borrar el empleado mediante metodo de validar
			if(validar.confirmarRespuesta(entrada, "el empleado "+empleado.getNombreEmpleado())) {
				//si se confirma la operacion se borra el empleado, sino se aborta el borrado
				empleadoDao.borrarEmpleado(empleado);
			}else {
				System.out.println("Operación de borrado del empleado "+empleado.getNombreEmpleado()+" abortada");
			}
		}
	}
	
	/**
	 * Funcion encargada de mostrar por pantalla todos los empleados que existen en la BBDD
	 */
	public static void listarEmpleados() {
		EmpleadoDao empleadoDao = new EmpleadoDao();
		ArrayList<Empleado> listaEmpleados = new ArrayList<Empleado>();
		// The returned list replaces the one passed in. It must not be null, because isEmpty is
		// called on it directly.
		listaEmpleados = empleadoDao.listarEmpleados(listaEmpleados);
		// si el array no contiene datos, arraylist.isEmpty devolvera true
		if(listaEmpleados.isEmpty()) {
			// notificar que no hay empleados en la BBDD
			System.out.println("No hay empleados dados de alta en la BBDD");
		}else {
			mostrarBusqueda(listaEmpleados);
		}
	}
	
	/**
	 * Funcion encargada de pedir al usuario un codigo de empleado para 
	 * poder mostrar por pantalla el empleado que esta asociado con ese codigo
	 * @param entrada
	 */
	public static void buscarEmpleadoCodigo(Scanner entrada) {
		Validar validar = new Validar();
		
		int codigo = validar.campoEntero(entrada, "codigo");
		
		EmpleadoDao empleadoDao = new EmpleadoDao();
		Empleado empleado = empleadoDao.obtenerEmpleadoCodigo(codigo);
		
		if(empleado != null) {
			// Output depends on Empleado's toString. An unknown code prints nothing.
			System.out.println(empleado);
		}
	}
	
	/**
	 * Funcion que encarga de buscar una serie de empleados 
	 * segun el campo en el que buscar y 
	 * el texto que se escoja para realizar la busqueda
	 * y seguidamente nos muestra el resultado de la busqueda
	 * @param entrada
	 * @param campo
	 * @param texto
	 */
	public static void buscarEmpleadoTexto(Scanner entrada, String campo, String texto) {
		// texto is only the prompt label. campo goes unchanged to the DAO as the field to search
		// on.
		Validar validar = new Validar();
		String cadena = validar.campoTexto(entrada, texto);
		
		EmpleadoDao empleadoDao = new EmpleadoDao();
		ArrayList<Empleado> empleadosEncontrados = new ArrayList<Empleado>();
		
		empleadosEncontrados = empleadoDao.obtenerEmpleadosTexto(cadena, campo);
		
		if(empleadosEncontrados.isEmpty()) {
			System.out.println("No hay empleados que coincidan con la búsqueda");
		}else {
			mostrarBusqueda(empleadosEncontrados);
		}
	}
	
	/**
	 * Funcion encargada de pedir un input para salario minimo 
	 * y salario maximo, nos aseguramos que el maximo, sea mayor o igual
	 * Devolvemos los resultados en pantalla
	 * @param entrada
	 */
	public static void buscarEmpleadoSalarios(Scanner entrada) {
		Validar validar = new Validar();
		
		double salarioMinimo = validar.campoDoble(entrada, "salario minimo");
		double salarioMaximo = 0;
		// The loop repeats until the maximum is at least the minimum. Equal values pass, so 1000
		// and 1000 search a single salary.
		do {
			salarioMaximo = validar.campoDoble(entrada, "salario maximo");
			// si el salario maximo es inferior al minimo volvemos a mostrar un mensaje
			// al usuario y pedirle de nuevo el salario maximo
			if(salarioMinimo > salarioMaximo) {
				System.out.println("El salario maximo tiene que ser mayor o igual que "+salarioMinimo+"€, introducelo de nuevo");
			}
		}while(salarioMinimo > salarioMaximo);
		
		EmpleadoDao empleadoDao = new EmpleadoDao();
		ArrayList<Empleado> empleadosEncontrados = new ArrayList<Empleado>();
		
		empleadosEncontrados = empleadoDao.obtenerEmpleadossalarios(salarioMinimo, salarioMaximo, empleadosEncontrados);
		
		if(empleadosEncontrados.isEmpty()) {
			System.out.println("No hay ningun empleado entre "+salarioMinimo+"€ y "+salarioMaximo+"€");
		}else {
			mostrarBusqueda(empleadosEncontrados);
		}
	}
	
	/**
	 * Funcion que pide por una fecha al usuario, recibe ademas
	 * un boolean para saber si se estan buscando empleados antes
	 * de una fecha o a partir de una fecha
	 * @param entrada
	 * @param antiguedad
	 */
	public static void buscarEmpleadoFecha(Scanner entrada, boolean antiguedad) {
		Validar validar = new Validar();
		
		LocalDate fecha = validar.campoFechaAltas(entrada, "fecha a consultar");
		
		EmpleadoDao empleadoDao = new EmpleadoDao();
		ArrayList<Empleado> empleadosEncontrados = new ArrayList<Empleado>();
		
		empleadosEncontrados = empleadoDao.obtenerEmpleadosFecha(fecha, antiguedad, empleadosEncontrados);
		
		if(empleadosEncontrados.isEmpty()) {
			// A true antiguedad is reported as no hires after the date, and false as none before
			// it. These messages must stay in step with how obtenerEmpleadosFecha reads the flag.
			if(antiguedad) {
				System.out.println("No hay ningún empleado dado de alta después del "+fecha);
			}else {
				System.out.println("No hay ningún empleado dado de alta antes del "+fecha);
			}
		}else {
			mostrarBusqueda(empleadosEncontrados);
		}
		
	}
	
	/**
	 * Metodo que se encarga de mostrar la lista de empleados ordenada
	 * segun el campo y el sentido indicados
	 * @param campo
	 * @param sentido
	 */
	public static void topEmpleados(String campo, String sentido) {
		ArrayList<Empleado> empleadosEncontrados = new ArrayList<Empleado>();
		EmpleadoDao empleadoDao = new EmpleadoDao();
		// campo and sentido reach the DAO exactly as the caller passed them.
		empleadosEncontrados = empleadoDao.listarEmpleadosTop(empleadosEncontrados, campo, sentido);
		if(empleadosEncontrados.isEmpty()) {
			System.out.println("No hay empleados dados de alta en la BBDD");
		}else {
			mostrarBusqueda(empleadosEncontrados);
		}
	}
	
	/**
	 * Metodo auxiliar que muestra los empleados por pantalla
	 * @param empleadosEncontrados
	 */
	private static void mostrarBusqueda(ArrayList<Empleado> empleadosEncontrados) {
		// mostrar todos los empleados encontrados por pantalla
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// Header widths must match the row widths below. The salary cell is %-9.2f followed by €,
		// which makes 10 columns for the 10-wide header. For example, 1500.5 prints as "1500.50"
		// plus two spaces and €.
		System.out.printf("%-5s %-20s %-25s %-15s %-30s %-25s %-10s %-20s%n",
				"ID", "NOMBRE", "DIRECCION", "TELEFONO", "EMAIL", "PUESTO","SALARIO (€)","FECHA INGRESO");
		for(Empleado empleado: empleadosEncontrados) {
			// getFechaIngreso must not be null. It is printed as day/month/four-digit year.
			System.out.printf("%-5d %-20s %-25s %-15s %-30s %-25s %-9.2f€ %-20s%n",
					empleado.getIdEmpleado(), empleado.getNombreEmpleado(), empleado.getDireccion(), empleado.getTelefono(),
					empleado.getEmail(), empleado.getPuesto(),empleado.getSalario(), empleado.getFechaIngreso().format(formatter));
		}
		
		// mostrar la cantidad total de empleados encontrados
		System.out.println("Hay un total de "+empleadosEncontrados.size()+" empleado/s en la BBDD que coinciden con la búsqueda");
	}
}
