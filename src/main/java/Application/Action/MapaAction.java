/*
 * Connects the risk-map screens to persistence and to report generation. The list and CRUD methods
 * read maps through LoadListMapa and LoadMapaRiscos, open CadastroRiscos for editing or creating,
 * and send removals to the Prevayler taken from LoadListMapa as a SaveOrUpdateMapa transaction
 * before refreshing the main frame's table. The print methods reload each map by id and turn its
 * five risk lists (physical, chemical, biological, ergonomic, accidents) into report parameters or
 * rows for ReportUtils to fill a Jasper report. The batch variants repeat this for every map that
 * getList(true) returns.
 */
package Application.Action;

import Application.Interface.CadastroRiscos;
import Application.Interface.MainFrame;
import Application.Model.MapaRiscos;
import Application.Model.Riscos;
import Application.Persistence.LoadListMapa;
import Application.Persistence.LoadMapaRiscos;
import Application.Persistence.SaveOrUpdateMapa;
import Application.dto.RiscoDto;

import Framework.Constants;
import Framework.Utils.ReportUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.prevayler.Prevayler;

/**
 * Classe de ligação entre as telas e os métodos de persistência de Mapa de Riscos.
 */
public class MapaAction {

    public MapaAction() {
    }

    /**
     * Carrega a tabela de mapas de riscos da página.
     */
    public void doLoadList() {
        // Replaces the table contents with the list from getList(true), typed as MapaRiscos rows.
        ArrayList<MapaRiscos> listaMapa = LoadListMapa.getInstance().getList(true);
        MainFrame.getMainFrame().tableMapa.setList(listaMapa, MapaRiscos.class);
    }

    /**
     * Static, so it needs no instance; it only asks the existing table to reload and does not
     * fetch a new list from LoadListMapa.
     */
    public static void doReload() {
        MainFrame.getMainFrame().tableMapa.reload();
    }

    // CRUD
    /**
     * Exibe a tela de alteração do mapa de riscos selecionado na lista.
     * @param objeto Objeto a ser carregado.
     */
    public void doLoad(MapaRiscos objeto) {
        // Only the id of the argument is used: the map is loaded again by id, and the form
        // receives that loaded copy rather than the table row.
        MapaRiscos mapaRiscos = (new LoadMapaRiscos()).objeto(objeto.getId());
        CadastroRiscos cadastroRiscos = new CadastroRiscos(mapaRiscos);
        cadastroRiscos.setVisible(true);
    }

    /**
     * Exibe a tela de criação de novos mapas de riscos.
     */
    public void doNew() {
        // Differs from doLoad only in passing null instead of a loaded map.
        CadastroRiscos cadastroRiscos = new CadastroRiscos(null);
        cadastroRiscos.setVisible(true);
    }

    /**
     * Remove um mapa de riscos após confirmação do usuário.
     * @param objeto Mapa de riscos a ser removido.
     */
    public void doRemove(MapaRiscos objeto) {
        // Only YES goes on to remove; NO, CANCEL or closing the dialog leave the map untouched.
        int option = JOptionPane.showConfirmDialog(MainFrame.getMainFrame(), "Deseja Excluir '" + objeto.getId() + "?", "Atenção!", JOptionPane.YES_NO_CANCEL_OPTION);
        if (option == JOptionPane.YES_OPTION) {
            // Removal only sets the status flag to false and saves the map through the same
            // SaveOrUpdateMapa transaction used for updates; the map is not deleted.
            objeto.setStatus(false);
            Prevayler prevayler = LoadListMapa.getInstance().getPrevayler();
            prevayler.execute(new SaveOrUpdateMapa(objeto));
            // Reloads after the transaction has run, so the table reflects the changed status.
            doReload();
        }
    }

    /**
     * Detailed report with one data-source row per risk. NMUSUARIO and nomeResponsavel both
     * receive the responsible person's name, taken from the map reloaded by id.
     */
    public static void doPrintRiscos(MapaRiscos objeto) {
        MapaRiscos mapaRiscos = (new LoadMapaRiscos()).objeto(objeto.getId());
        HashMap parametros = new HashMap();
        parametros.put("imgContext", Constants.dirLogo);
        parametros.put("NMUSUARIO", mapaRiscos.getNomeResponsavel());
        parametros.put("RODAPE", Constants.programaNome + " - " + Constants.tipo);
        parametros.put("setor", mapaRiscos.getSetor());
        parametros.put("nomeResponsavel", mapaRiscos.getNomeResponsavel());
        parametros.put("dataEmissao", mapaRiscos.getDataEmissao());
        parametros.put("trabalhadoresMasculinos", mapaRiscos.getTrabalhadoresMasculinos());
        parametros.put("trabalhadoresFemininos", mapaRiscos.getTrabalhadoresFemininos());
        parametros.put("observacoes", mapaRiscos.getObservacoes());

        // The order of the addRiscos calls sets the row order: physical, chemical, biological,
        // ergonomic, then accidents. Each row is labelled with its category name.
        ArrayList<RiscoDto> lista = new ArrayList<RiscoDto>();
        
        addRiscos(lista, mapaRiscos.getListRiscosFisicosDto(), "Físicos");
        addRiscos(lista, mapaRiscos.getListRiscosQuimicoDto(), "Químicos");
        addRiscos(lista, mapaRiscos.getListRiscosBiologicosDto(), "Biológicos");
        addRiscos(lista, mapaRiscos.getListRiscosEgonomicosDto(), "Ergonômicos");
        addRiscos(lista, mapaRiscos.getListRiscosAcidentesDto(), "Acidentes");

        ReportUtils.createJasperReport("Detalhamento de Riscos", "Reports/riscosAmbientais.jasper", parametros, lista);
    }

    /**
     * Adds a RiscoDto tagged with tipo for each risk whose grandeza is not "Inexistente". A risk
     * with a null grandeza is still added, and an empty list adds nothing.
     */
    private static void addRiscos(ArrayList<RiscoDto> listTotal, ArrayList<Riscos> listaParcial, String tipo) {
        Riscos risco;
        for (int i = 0; i < listaParcial.size(); i++) {
            risco = listaParcial.get(i);
            if (!"Inexistente".equals(risco.getGrandeza())) {
                listTotal.add(new RiscoDto(risco, tipo));
            }
        }
    }

    /**
     * Produces a separate map report for each map. doPrint loads each map again by id.
     */
    public static void doPrintAll() {
        ArrayList<MapaRiscos> listaMapa = LoadListMapa.getInstance().getList(true);
        for (int i = 0; i < listaMapa.size(); i++) {
            doPrint(listaMapa.get(i));
        }
    }

    /**
     * Produces a separate detailed report for each map, in list order.
     */
    public static void doPrintAllRiscos() {
        ArrayList<MapaRiscos> listaMapa = LoadListMapa.getInstance().getList(true);
        for (int i = 0; i < listaMapa.size(); i++) {
            doPrintRiscos(listaMapa.get(i));
        }
    }

    /**
     * The map report gets no data source; all of its content travels as parameters.
     */
    public static void doPrint(MapaRiscos objeto) {
        MapaRiscos mapaRiscos = (new LoadMapaRiscos()).objeto(objeto.getId());
        HashMap parametros = new HashMap();
        parametros.put("imgContext", Constants.dirLogo);
        parametros.put("NMUSUARIO", mapaRiscos.getNomeResponsavel());
        parametros.put("RODAPE", Constants.programaNome + " - " + Constants.tipo);
        parametros.put("setor", mapaRiscos.getSetor());
        parametros.put("nomeResponsavel", mapaRiscos.getNomeResponsavel());
        parametros.put("dataEmissao", mapaRiscos.getDataEmissao());
        parametros.put("trabalhadoresMasculinos", mapaRiscos.getTrabalhadoresMasculinos());
        parametros.put("trabalhadoresFemininos", mapaRiscos.getTrabalhadoresFemininos());
        parametros.put("observacoes", mapaRiscos.getObservacoes());
        // Dimensions are passed as text, with "m" appended to the value's string form.
        parametros.put("largura", mapaRiscos.getLargura() + "m");
        parametros.put("comprimento", mapaRiscos.getComprimento() + "m");

        // Key scheme: "st" plus the category initial (F, Q, B, E, A) plus the size initial (G, M,
        // P). For example, stQM is true when any chemical risk has grandeza "Médio".
        parametros.put("stFG", verificaRisco(mapaRiscos.getListRiscosFisicosDto(), "Grande"));
        parametros.put("stFM", verificaRisco(mapaRiscos.getListRiscosFisicosDto(), "Médio"));
        parametros.put("stFP", verificaRisco(mapaRiscos.getListRiscosFisicosDto(), "Pequeno"));
        
        parametros.put("stQG", verificaRisco(mapaRiscos.getListRiscosQuimicoDto(), "Grande"));
        parametros.put("stQM", verificaRisco(mapaRiscos.getListRiscosQuimicoDto(), "Médio"));
        parametros.put("stQP", verificaRisco(mapaRiscos.getListRiscosQuimicoDto(), "Pequeno"));
        
        parametros.put("stBG", verificaRisco(mapaRiscos.getListRiscosBiologicosDto(), "Grande"));
        parametros.put("stBM", verificaRisco(mapaRiscos.getListRiscosBiologicosDto(), "Médio"));
        parametros.put("stBP", verificaRisco(mapaRiscos.getListRiscosBiologicosDto(), "Pequeno"));

        parametros.put("stEG", verificaRisco(mapaRiscos.getListRiscosEgonomicosDto(), "Grande"));
        parametros.put("stEM", verificaRisco(mapaRiscos.getListRiscosEgonomicosDto(), "Médio"));
        parametros.put("stEP", verificaRisco(mapaRiscos.getListRiscosEgonomicosDto(), "Pequeno"));

        parametros.put("stAG", verificaRisco(mapaRiscos.getListRiscosAcidentesDto(), "Grande"));
        parametros.put("stAM", verificaRisco(mapaRiscos.getListRiscosAcidentesDto(), "Médio"));
        parametros.put("stAP", verificaRisco(mapaRiscos.getListRiscosAcidentesDto(), "Pequeno"));

        // Same key scheme with the prefix "riscos", but each value holds the numbered name list
        // from getListaRiscos instead of a flag.
        parametros.put("riscosFG", getListaRiscos(mapaRiscos.getListRiscosFisicosDto(), "Grande"));
        parametros.put("riscosFM", getListaRiscos(mapaRiscos.getListRiscosFisicosDto(), "Médio"));
        parametros.put("riscosFP", getListaRiscos(mapaRiscos.getListRiscosFisicosDto(), "Pequeno"));

        parametros.put("riscosQG", getListaRiscos(mapaRiscos.getListRiscosQuimicoDto(), "Grande"));
        parametros.put("riscosQM", getListaRiscos(mapaRiscos.getListRiscosQuimicoDto(), "Médio"));
        parametros.put("riscosQP", getListaRiscos(mapaRiscos.getListRiscosQuimicoDto(), "Pequeno"));

        parametros.put("riscosBG", getListaRiscos(mapaRiscos.getListRiscosBiologicosDto(), "Grande"));
        parametros.put("riscosBM", getListaRiscos(mapaRiscos.getListRiscosBiologicosDto(), "Médio"));
        parametros.put("riscosBP", getListaRiscos(mapaRiscos.getListRiscosBiologicosDto(), "Pequeno"));

        parametros.put("riscosEG", getListaRiscos(mapaRiscos.getListRiscosEgonomicosDto(), "Grande"));
        parametros.put("riscosEM", getListaRiscos(mapaRiscos.getListRiscosEgonomicosDto(), "Médio"));
        parametros.put("riscosEP", getListaRiscos(mapaRiscos.getListRiscosEgonomicosDto(), "Pequeno"));

        parametros.put("riscosAG", getListaRiscos(mapaRiscos.getListRiscosAcidentesDto(), "Grande"));
        parametros.put("riscosAM", getListaRiscos(mapaRiscos.getListRiscosAcidentesDto(), "Médio"));
        parametros.put("riscosAP", getListaRiscos(mapaRiscos.getListRiscosAcidentesDto(), "Pequeno"));

        ReportUtils.createJasperReport("Mapa de Riscos", "Reports/mapaRiscosAmbientais.jasper", parametros);
    }

    /**
     * Numbers the matching risk names in list order. For example, names A, X and B with sizes
     * Grande, Pequeno and Grande, filtered by "Grande", give "1. A;\n2. B.". The counter counts
     * only matches, so X leaves no gap.
     */
    private static String getListaRiscos(ArrayList<Riscos> listRisco, String grandeza) {
        String lista = "";
        Riscos risco;
        int contador = 0;
        for (int i = 0; i < listRisco.size(); i++) {
            risco = listRisco.get(i);
            if (grandeza.equals(risco.getGrandeza())) {
                contador++;
                // The first entry gets no separator; each later one is preceded by ";\n".
                if ("".equals(lista)) {
                    lista = contador + ". " + risco.getNome();
                } else {
                    lista += ";\n" + contador + ". " + risco.getNome();
                }
            }
        }
        // The closing period is added only when something was listed, so a size with no risks
        // yields "".
        if (!"".equals(lista)) {
            lista += ".";
        }
        return lista;
    }

    /**
     * Returns true at the first risk whose grandeza equals the given size. An empty list, or risks
     * whose grandeza is null, give false.
     */
    private static boolean verificaRisco(ArrayList<Riscos> listRisco, String grandeza) {
        Riscos risco;
        for (int i = 0; i < listRisco.size(); i++) {
            risco = listRisco.get(i);
            if (grandeza.equals(risco.getGrandeza())) {
                return true;
            }
        }
        return false;
    }
}
