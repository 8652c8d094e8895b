package Framework.Utils.Socket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

/**
 * Localiza os servidores da rede local: escuta a porta UDP <code>port</code> (em todos os
 * endereços locais) e guarda, sem repetir, o endereço de quem envia um anúncio. Não envia nada.
 */
public class LocatorServer {

	private static final ArrayList<InetAddress> addressList = new ArrayList<InetAddress>();

	private int port;
	private DatagramSocket socket;

	public LocatorServer(int port) {
		this.port = port;
	}

	/**
	 * Começa a escutar numa thread daemon; não faz nada se já está escutando.
	 */
	public synchronized void startClient() {
		if (socket != null && !socket.isClosed()) {
			return;
		}
		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(port));
		} catch (IOException e) {
			e.printStackTrace();
			if (socket != null) socket.close();
			return;
		}
		final DatagramSocket escuta = socket;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				listen(escuta);
			}
		}, "Locator Server");
		thread.setDaemon(true);
		thread.start();
	}

	private void listen(DatagramSocket escuta) {
		byte[] buffer = new byte[512];
		while (!escuta.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				escuta.receive(packet);
				synchronized (addressList) {
					if (!addressList.contains(packet.getAddress())) {
						addressList.add(packet.getAddress());
					}
				}
			} catch (IOException e) {
				// stopLocator fechou o socket: a thread termina.
				if (!escuta.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fecha o socket, o que termina a thread.
	 */
	public synchronized void stopLocator() {
		if (socket != null) {
			socket.close();
		}
	}

	/**
	 * Os endereços que já se anunciaram (uma cópia).
	 */
	public static ArrayList<InetAddress> getAddressList() {
		synchronized (addressList) {
			return new ArrayList<InetAddress>(addressList);
		}
	}
}
