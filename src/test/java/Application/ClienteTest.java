/*
 * Checks client persistence mode. A replicating Prevayler base is started inside the test on the
 * default replication port, and a map saved by the program in client mode must reach that base.
 * After LoadListMapa is closed and the program is pointed at a new, empty working folder, reading
 * the list again must still return the saved map.
 */
package Application;

import static Framework.Telas.esperar;
import static org.junit.Assert.assertEquals;

import Application.Model.MapaRiscos;
import Application.Persistence.LoadListMapa;

import Framework.Constants;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.prevayler.Prevayler;
import org.prevayler.PrevaylerFactory;

/** No modo cliente os mapas ficam no servidor de replicação em Constants.ipServer. */
public class ClienteTest extends BaseTeste {

	@Test
	public void mapasFicamNoServidor() throws Exception {
		PrevaylerFactory<ArrayList<MapaRiscos>> servidor = new PrevaylerFactory<ArrayList<MapaRiscos>>();
		servidor.configurePrevalentSystem(new ArrayList<MapaRiscos>());
		servidor.configurePrevalenceDirectory(pasta.newFolder("BaseServidor").getPath());
		servidor.configureReplicationServer(PrevaylerFactory.DEFAULT_REPLICATION_PORT);
		Prevayler<ArrayList<MapaRiscos>> base = servidor.create();

		// Mode and address are set after the server exists and before guardar first calls
		// LoadListMapa.getInstance, since novaBase closed it.
		Constants.persistenceMode = Constants.Type.CLIENTE;
		Constants.ipServer = "127.0.0.1";
		guardar("Almoxarifado", "Ana");
		esperar("mapa no servidor", () -> base.prevalentSystem().size() == 1);

		// Outro programa, com outra pasta de trabalho, vê o mesmo mapa.
		LoadListMapa.close();
		Constants.prevalenceBase = new File(pasta.getRoot(), "OutraBase").getPath();
		assertEquals("Almoxarifado", esperar("mapa no outro cliente", () -> {
			ArrayList<MapaRiscos> lista = LoadListMapa.getInstance().getList(true);
			return lista.isEmpty() ? null : lista.get(0).getSetor();
		}));
	}
}
