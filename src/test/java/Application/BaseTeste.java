package Application;

import Application.Control.Main;
import Application.Interface.MainFrame;
import Application.Model.MapaRiscos;
import Application.Model.Riscos;
import Application.Persistence.LoadListMapa;
import Application.Persistence.SaveOrUpdateMapa;

import Framework.Constants;
import Framework.Telas;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base dos testes do programa: cada teste tem a sua pasta com a base Prevayler e o arquivo de
 * propriedades, e fecha as janelas e a base ao terminar.
 */
public abstract class BaseTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Before
	public void novaBase() {
		Constants.propertiesFilename = new File(pasta.getRoot(), "propriedades").getPath();
		Constants.prevalenceBase = new File(pasta.getRoot(), "Base").getPath();
		Constants.persistenceMode = null;
		LoadListMapa.close();
	}

	@After
	public void fecharTudo() {
		Telas.naTela(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		LoadListMapa.close();
	}

	/** Inicia o programa como Main o inicia e devolve a janela principal. */
	protected MainFrame abrirPrograma() {
		Telas.naTela(Main::new);
		return MainFrame.getMainFrame();
	}

	/** Guarda um mapa com os riscos físicos dados como "nome=grandeza". */
	protected MapaRiscos guardar(String setor, String responsavel, String... fisicos) {
		MapaRiscos mapa = new MapaRiscos();
		mapa.setSetor(setor);
		mapa.setNomeResponsavel(responsavel);
		mapa.setDataEmissao(new Date());
		for (String risco : fisicos) {
			Riscos r = new Riscos(risco.split("=")[0]);
			r.setGrandeza(risco.split("=")[1]);
			mapa.getListRiscosFisicosDto().add(r);
		}
		LoadListMapa.getInstance().getPrevayler().execute(new SaveOrUpdateMapa(mapa));
		ArrayList<MapaRiscos> guardados = LoadListMapa.getInstance().getList(true);
		return guardados.get(guardados.size() - 1);
	}
}
