package Application.Persistence;

import Application.Model.MapaRiscos;

import Framework.Constants;

import java.util.ArrayList;

import org.prevayler.Prevayler;
import org.prevayler.PrevaylerFactory;

/**
 * Guarda a base de mapas de riscos (Prevayler) na pasta Constants.prevalenceBase. No modo cliente
 * (Constants.persistenceMode CLIENTE) a base é réplica da do servidor em Constants.ipServer.
 */
public class LoadListMapa {

	private static LoadListMapa instance;
	private Prevayler<ArrayList<MapaRiscos>> prevayler;

	private LoadListMapa() throws Exception {
		PrevaylerFactory<ArrayList<MapaRiscos>> factory = new PrevaylerFactory<ArrayList<MapaRiscos>>();
		factory.configurePrevalentSystem(new ArrayList<MapaRiscos>());
		factory.configurePrevalenceDirectory(Constants.prevalenceBase);
		if (Constants.persistenceMode == Constants.Type.CLIENTE) {
			factory.configureReplicationClient(Constants.ipServer, PrevaylerFactory.DEFAULT_REPLICATION_PORT);
		}
		prevayler = factory.create();
	}

	public static synchronized LoadListMapa getInstance() {
		if (instance == null) {
			try {
				instance = new LoadListMapa();
			} catch (Exception e) {
				throw new RuntimeException("A base de mapas de riscos não pode ser aberta.", e);
			}
		}
		return instance;
	}

	/** Fecha a base; o próximo getInstance() a abre de novo (usado ao importar os dados). */
	public static synchronized void close() {
		if (instance != null) {
			try {
				instance.prevayler.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}

	public Prevayler<ArrayList<MapaRiscos>> getPrevayler() {
		return prevayler;
	}

	/** Os mapas guardados com este status: true dá os ativos. */
	public ArrayList<MapaRiscos> getList(boolean status) {
		ArrayList<MapaRiscos> lista = new ArrayList<MapaRiscos>();
		ArrayList<MapaRiscos> base = prevayler.prevalentSystem();
		synchronized (base) {
			for (MapaRiscos mapa : base) {
				if (mapa.isStatus() == status) {
					lista.add(mapa);
				}
			}
		}
		return lista;
	}
}
