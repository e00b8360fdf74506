/*
 * Drives the orders console menu. It loops over lines read from the caller's Scanner and
 * dispatches each option to a static MetodosPedido operation. Options 4 and 5 open nested search
 * and list-by-state sub-menus; each has its own loop and exit option and returns here when that
 * option is chosen. The Scanner is never closed here because the caller owns it and reuses it
 * after option 12.
 */
package pedidos;

import java.util.Scanner;

public class MenuPedidos {

	public MenuPedidos() {
	}

	/**
	 * The local opcion starts at 0, so the loop body runs at least once. An unparsable line leaves
	 * the previous value, which cannot be 12, so the menu is shown again.
	 */
	public void mostrarMenu(Scanner entrada) {
		int opcion = 0;
		do {
			System.out.println("****** MENU PEDIDOS ******");
			System.out.println("1.Agregar Pedido");
			System.out.println("2.Actualizar Pedido");
			System.out.println("3.Eliminar Pedido");
			System.out.println("4.Buscar Pedido");
			System.out.println("5.Listar Pedidos por estado");
			System.out.println("6.Pasar pedidos de pendientes a enviados y facturar");
			System.out.println("7.Comprobar total pedidos pendientes de cobro");
			System.out.println("8.Pasar pedidos de enviado a entregado");
			System.out.println("9.Comprobar total pedidos cobrados");
			System.out.println("10.Los 10 pedidos mas caros");
			System.out.println("11.Los 10 pedidos mas baratos");
			System.out.println("12.Volver a menu principal");
			System.out.println("Escoge opcion");
			try {
				// Parsing the whole line keeps the shared Scanner free of leftover newlines for
				// later prompts in MetodosPedido.
				opcion = Integer.parseInt(entrada.nextLine());
				gestionarMenu(opcion, entrada);
			} catch (NumberFormatException e) {
				System.err.println("Formato de menu incompatible, introducelo de nuevo");
			}
		} while (opcion != 12);
	}

	private void gestionarMenu(int opcion, Scanner entrada) {
		switch (opcion) {
		case 1:
			// agregar pedido
			MetodosPedido.agregarPedido(entrada);
			break;
		case 2:
			// actualizar pedido
			MetodosPedido.actualizaPedido(entrada);
			break;
		case 3:
			// eliminar pedido
			MetodosPedido.borrarPedido(entrada);
			break;
		case 4:
			// buscar pedido
			menuBuscarPedidos(entrada);
			break;
		case 5:
			// listar pedidos
			menuEstadosPedidos(entrada);
			break;
		case 6:
			MetodosPedido.actualizarPedidoPendiente(entrada);
			break;
		case 7:
			// Options 7 and 9 reuse one method and differ only in the state name passed. That name
			// comes from the Estado enum's toString: ENVIADO for the pending-collection total and
			// ENTREGADO for the collected total.
			MetodosPedido.comprobarCobros(MetodosPedido.Estado.ENVIADO.toString());
			break;
		case 8:
			MetodosPedido.entregarPedidos(entrada);
			break;
		case 9:
			MetodosPedido.comprobarCobros(MetodosPedido.Estado.ENTREGADO.toString());
			break;
		case 10:
			// Options 10 and 11 share one method and pass only the sort direction: "DESC" lists
			// the ten most expensive orders and "ASC" the ten cheapest.
			MetodosPedido.mostrarTopPedidos("DESC");
			break;
		case 11:
			MetodosPedido.mostrarTopPedidos("ASC");
			break;
		// Only prints a message; the while condition in mostrarMenu ends the loop and returns to
		// the caller.
		case 12:
			System.out.println("Volviendo al menu principal...");
			break;
		default:
			System.out.println("opcion no contemplada, introducela de nuevo");
		}
	}

	/**
	 * Loops until 5 is read. No Scanner is passed to gestionarMenuEstados because listing asks for
	 * no further input.
	 */
	private void menuEstadosPedidos(Scanner entrada) {
		int menuEstados = 0;
		do {
			System.out.println("****** MENU ESTADO PEDIDOS ******");
			System.out.println("1.Ver todos los pedidos");
			System.out.println("2.Ver todos los pedidos pendientes");
			System.out.println("3.Ver todos los pedidos enviados");
			System.out.println("4.Ver todos los pedidos entregados");
			System.out.println("5.Volver a menu pedidos");
			System.out.println("Escoge opcion:");
			try {
				menuEstados = Integer.parseInt(entrada.nextLine());
				gestionarMenuEstados(menuEstados);
			} catch (NumberFormatException e) {
				System.err.println("Formato de menu incompatible, introducelo de nuevo");
			}
		} while (menuEstados != 5);
	}

	private void gestionarMenuEstados(int menuEstados) {
		switch (menuEstados) {
		case 1:
			// mostrar todos los pedidos
			MetodosPedido.listarPedidos("todos");
			break;
		case 2:
			// ver todos los pedidos pendientes
			MetodosPedido.listarPedidos("pendiente");
			break;
		case 3:
			// ver todos los pedidos enviados
			MetodosPedido.listarPedidos("enviado");
			break;
		case 4:
			// ver todos los pedidos entregados
			MetodosPedido.listarPedidos("entregado");
			break;
		case 5:
			System.out.println("Volviendo al menu pedidos");
			break;
		default:
			System.out.println("Opcion no contemplada en el menu, introducela de nuevo");
		}
	}

	/**
	 * Search sub-menu; it loops until 4 is entered and passes the Scanner on, because each search
	 * prompts for its own value.
	 */
	private void menuBuscarPedidos(Scanner entrada) {
		int opcionMenuBuscar = 0;

		do {
			System.out.println("****** MENU BUSCAR PEDIDOS ******");
			System.out.println("1.Buscar pedido por codigo");
			System.out.println("2.Buscar pedido por fecha");
			System.out.println("3.Buscar pedido por total");
			System.out.println("4.Volver a menu pedidos");
			System.out.println("Introduce opcion:");
			try {
				opcionMenuBuscar = Integer.parseInt(entrada.nextLine());
				gestionarMenuBuscar(entrada, opcionMenuBuscar);
			} catch (NumberFormatException e) {
				System.err.println("Formato de menu invalido, introducelo de nuevo");
			}
		} while (opcionMenuBuscar != 4);
	}

	private void gestionarMenuBuscar(Scanner entrada, int opcion) {
		switch (opcion) {
		case 1:
			// buscar pedidos por codigo
			MetodosPedido.buscarPedidoCodigo(entrada);
			break;
		case 2:
			// buscar pedidos por fecha
			MetodosPedido.buscarPedidoFecha(entrada);
			break;
		case 3:
			// buscar pedido por total
			MetodosPedido.buscarPedidoTotal(entrada);
			break;
		case 4:
			System.out.println("Volviendo al menu pedidos ...");
			break;
		default:
			System.out.println("Opcion no contemplada en el menu, introducela de nuevo");
		}
	}
}
