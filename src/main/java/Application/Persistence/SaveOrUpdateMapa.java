package Application.Persistence;

import Application.Model.MapaRiscos;

import java.util.ArrayList;
import java.util.Date;

import org.prevayler.Transaction;

/**
 * Transação do Prevayler: um mapa novo (sem id) recebe o próximo id e é acrescentado; um mapa com
 * id substitui o guardado com o mesmo id.
 */
public class SaveOrUpdateMapa implements Transaction<ArrayList<MapaRiscos>> {
	private static final long serialVersionUID = 1L;
	private MapaRiscos mapa;

	public SaveOrUpdateMapa(MapaRiscos mapa) {
		this.mapa = mapa;
	}

	public void executeOn(ArrayList<MapaRiscos> base, Date executionTime) {
		int proximoId = 1;
		for (int i = 0; i < base.size(); i++) {
			Integer id = base.get(i).getId();
			if (id.equals(mapa.getId())) {
				base.set(i, mapa);
				return;
			}
			proximoId = Math.max(proximoId, id + 1);
		}
		mapa.setId(proximoId);
		base.add(mapa);
	}
}
