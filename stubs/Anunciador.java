import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for the server that announces itself on the local network, which is not in this code:
 * sends a datagram to 127.0.0.1 on the port given as argument (the calling program's
 * Constants.defaultPort) once a second, so that LocatorServer lists this machine. It sends
 * nothing to any other address.
 */
public class Anunciador {

	public static void main(String[] args) throws Exception {
		int porta = Integer.parseInt(args[0]);
		byte[] dados = "servidor".getBytes("UTF-8");
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			while (true) {
				socket.send(new DatagramPacket(dados, dados.length, InetAddress.getLoopbackAddress(), porta));
				Thread.sleep(1000);
			}
		}
	}
}
