/*
 * Copies risk maps loaded through LoadListMapa into this package's MapaRiscos and Riscos types
 * once the user confirms. It sets the database settings in Constants and opens the connection. For
 * each map it saves a copy, takes the highest id in mapariscos as that copy's id, and saves the
 * map's five risk lists as Riscos rows that carry a type label and that id. One line per saved map
 * is kept in listaPrint and printed after all maps are handled.
 */
package Application.Migrate;

import Application.Persistence.LoadListMapa;

import Framework.Constants;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class Migrate {

    /**
     * Holds one line per map whose save and id lookup succeeded, in the form ">>>>>>>> id -
     * responsible name"; it is static and fills up across the whole run.
     */
    private static ArrayList<String> listaPrint = new ArrayList<>();

    public static void main(String[] args) {

        // Only Yes goes on; No, Cancel or closing the dialog all reach the else branch and end
        // main without touching the database.
        int option = JOptionPane.showConfirmDialog(null, "Você realmente deseja fazer a migração?", "Atenção", JOptionPane.YES_NO_CANCEL_OPTION);

       if (option == JOptionPane.YES_OPTION) {

           Constants.dataBaseName = "senai";
           Constants.dataBaseUser = "root";
           Constants.dataBasePassword = "<DB_PASSWORD>";
           ConnectionUtils.openConnection();

           ArrayList<Application.Model.MapaRiscos> listaMapaRisco = LoadListMapa.getInstance().getList(true);


           for (int i = 0; i < listaMapaRisco.size(); i++) {
               Application.Model.MapaRiscos mapaRiscos = listaMapaRisco.get(i);
               MapaRiscos mapaMigrate = new MapaRiscos();
               mapaMigrate.setComprimento(mapaRiscos.getComprimento());
               mapaMigrate.setLargura(mapaRiscos.getLargura());
               mapaMigrate.setDataEmissao(mapaRiscos.getDataEmissao());
               // Every migrated map gets user id 1, whatever user the source map had.
               mapaMigrate.setIdUsuario(1);
               mapaMigrate.setObservacoes(mapaRiscos.getObservacoes());
               mapaMigrate.setSetor(mapaRiscos.getSetor());
               mapaMigrate.setTrabalhadoresFemininos(mapaRiscos.getTrabalhadoresFemininos());
               mapaMigrate.setTrabalhadoresMasculinos(mapaRiscos.getTrabalhadoresMasculinos());


               ArrayList<Application.Model.Riscos> listRiscosFisicosDto = mapaRiscos.getListRiscosFisicosDto();
               ArrayList<Application.Model.Riscos> listRiscosQuimicoDto = mapaRiscos.getListRiscosQuimicoDto();
               ArrayList<Application.Model.Riscos> listRiscosBiologicosDto = mapaRiscos.getListRiscosBiologicosDto();
               ArrayList<Application.Model.Riscos> listRiscosEgonomicosDto = mapaRiscos.getListRiscosEgonomicosDto();
               ArrayList<Application.Model.Riscos> listRiscosAcidentesDto = mapaRiscos.getListRiscosAcidentesDto();

               try {
                   ConnectionUtils.saveOrUpdate(mapaMigrate, MapaRiscos.class);
                   // Id of the risk map just inserted
                   ArrayList<Object> returnList = ConnectionUtils.executeSql("SELECT id FROM mapariscos ORDER BY id DESC LIMIT 1");
                   // Assumes no row with a higher id is inserted between the save and the query;
                   // an empty result throws here, before any risk is saved.
                   Integer idMapaRiscos = (Integer) returnList.get(0);
                   listaPrint.add(">>>>>>>> " + idMapaRiscos + " - " + mapaRiscos.getNomeResponsavel());
                   saveOrUpdateRiscos(listRiscosFisicosDto, "Físicos", idMapaRiscos);
                   saveOrUpdateRiscos(listRiscosQuimicoDto, "Químicos", idMapaRiscos);
                   saveOrUpdateRiscos(listRiscosBiologicosDto, "Biológicos", idMapaRiscos);
                   saveOrUpdateRiscos(listRiscosEgonomicosDto, "Egonomicos", idMapaRiscos);
                   saveOrUpdateRiscos(listRiscosAcidentesDto, "Acidentes", idMapaRiscos);
               } catch (SQLException e) {
                   e.printStackTrace();
               }
           }

           for (int i = 0; i < listaPrint.size(); i++) {
               System.out.println(listaPrint.get(i));
           }

       } else {
           return;
       }
    }

    /**
     * Copies each source risk into a new Riscos with the given type label and map id, leaving id
     * unset; an empty list saves nothing. Each save has its own try, so a failing risk is printed
     * and the rest are still saved.
     */
    private static void saveOrUpdateRiscos(ArrayList<Application.Model.Riscos> listRiscos,
                                           String tipo, Integer idMapaRiscos) {
        for (Application.Model.Riscos riscos : listRiscos) {
            Riscos risc = new Riscos();
            risc.setFonteGeradora(riscos.getFonteGeradora());
            risc.setGrandeza(riscos.getGrandeza());
            risc.setTipo(tipo);
            risc.setIdMapaRiscos(idMapaRiscos);
            risc.setNome(riscos.getNome());
            risc.setObservacoes(riscos.getObservacoes());

            try {
                ConnectionUtils.saveOrUpdate(risc, Riscos.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


}
