/*
 * Runs the store's top-level console loop. It prints the main menu, reads a whole line from one
 * Scanner on System.in and parses it as an int. It then hands that same Scanner to the chosen
 * sub-menu object, so every sub-menu reads from a single input. The loop ends when option 6 is
 * entered.
 */
package menu;

import empleados.MenuEmpleados;

import java.util.Scanner;

import pedidos.MenuPedidos;

import productos.MenuProductos;

import proveedores.MenuProveedores;

import ventas.MenuVentas;

public class MenuTienda {
	
	/**
	 * Holds the last parsed option. A line that fails to parse leaves it unchanged, and that
	 * earlier value can never be 6, so the loop keeps running.
	 */
	int menu=0;
	/**
	 * Shared by every sub-menu and closed only in case 6. Closing it also closes System.in, so it
	 * must stay open until the program exits.
	 */
	Scanner entrada = new Scanner(System.in);
	
	public MenuTienda() {
		
	}

	public static void main(String[] args) {
		new MenuTienda().mostrarMenu();
	}
	
	public void mostrarMenu() {
		do {
			System.out.println("******* TIENDA LUNA *******");
			System.out.println("1.Menu Productos");
			System.out.println("2.Menu Empleados");
			System.out.println("3.Menu Pedidos");
			System.out.println("4.Menu Ventas");
			System.out.println("5.Menu Proveedores");
			System.out.println("6.Salir del programa");
			System.out.println("Escoge opción:");
			try {
				// Reading a full line and parsing it avoids a leftover newline in the Scanner.
				// Input such as "abc" throws NumberFormatException before gestionarMenu runs.
				menu=Integer.parseInt(entrada.nextLine());
				gestionarMenu(menu);
			}catch(NumberFormatException e) {
				System.err.println("Formato de menu incorrecto, introducelo de nuevo");
			}
			
		}while(menu!=6);
	}

	private void gestionarMenu(int opcion) {
		switch(opcion) {
		//clase menu productos
		case 1:
			MenuProductos menuProductos = new MenuProductos();
			menuProductos.mostrarMenu(entrada);
			break;
		//clase menu empleados
		case 2:
			MenuEmpleados menuEmpleados = new MenuEmpleados();
			menuEmpleados.mostrarMenu(entrada);
			break;
		//clase menu pedidos
		case 3:
			MenuPedidos menuPedidos = new MenuPedidos();
			menuPedidos.mostrarMenu(entrada);
			break;
		//clase menu ventas
		case 4:
			MenuVentas menuVentas = new MenuVentas();
			menuVentas.mostrarMenu(entrada);
			break;
		//clase menu proveedores
		case 5:
			MenuProveedores menuProveedores = new MenuProveedores();
			menuProveedores.mostrarMenu(entrada);
			break;
		case 6:
			System.out.println("Saliendo del programa");
			entrada.close();
			break;
		default:
			System.out.println("Opción no contemplada en el menú, introdúcela de nuevo");
		}
	}
	
}
