/*
 * Returns a detached copy of the stored map with the given id by serializing the matching object
 * into a byte buffer and reading it back. An unknown id gives null.
 */
package Application.Persistence;

import Application.Model.MapaRiscos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Carrega um mapa de riscos guardado, como cópia: editá-la não muda a base até ser salva.
 */
public class LoadMapaRiscos {

	public MapaRiscos objeto(Integer id) {
		ArrayList<MapaRiscos> base = LoadListMapa.getInstance().getPrevayler().prevalentSystem();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The shared list is locked only while the match is written, so the copy reflects one
			// state of it.
			synchronized (base) {
				for (MapaRiscos mapa : base) {
					if (mapa.getId().equals(id)) {
						new ObjectOutputStream(bytes).writeObject(mapa);
					}
				}
			}
			if (bytes.size() == 0) {
				return null;
			}
			return (MapaRiscos) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
