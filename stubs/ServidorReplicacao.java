import java.util.ArrayList;

import org.prevayler.PrevaylerFactory;

/**
 * Stand-in server for the client mode: opens a Prevayler base of the same prevalent system as
 * Application.Persistence.LoadListMapa (an ArrayList of maps) in the folder given as argument
 * (default BaseServidor) and serves it as a Prevayler replication server on the default
 * replication port, to programs whose ipServer is 127.0.0.1.
 */
public class ServidorReplicacao {

	public static void main(String[] args) throws Exception {
		PrevaylerFactory<ArrayList<Object>> factory = new PrevaylerFactory<ArrayList<Object>>();
		factory.configurePrevalentSystem(new ArrayList<Object>());
		factory.configurePrevalenceDirectory(args.length > 0 ? args[0] : "BaseServidor");
		factory.configureReplicationServer(PrevaylerFactory.DEFAULT_REPLICATION_PORT);
		factory.create();
		System.out.println("Servidor de replicação na porta " + PrevaylerFactory.DEFAULT_REPLICATION_PORT);
		Thread.currentThread().join();
	}
}
