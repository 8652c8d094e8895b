package Application.Migrate;

import Framework.Annotations.Id;

/**
 * Model class, a risk is a datasource of problems, as:
 * <ul>
 *   <li> Ergonomic
 *   <li> Physics
 *   <li> Chemistry
 *   <li> Biological
 *   <li> Accidents
 * </ul>
 */
public class Riscos
{
    /**Database id (Primary Key of the table)*/
    @Id
    private Integer id;
    /**Database id of the risk map, where this risk is registered (Foreign key)*/
    private Integer idMapaRiscos;
    /**Type of the risk*/
    private String tipo;
    /**Name of the risk*/
    private String nome;
    /**Source that causes this risk*/
    private String fonteGeradora;
    /**Notes about the risk*/
    private String observacoes;
    /**Magnitude of this risk in the context*/
    private String grandeza;

    /**
     * Instantiates a new riscos.
     */
    public Riscos(){

    }

    /**
     * Instantiates a new riscos.
     *
     * @param tipo Type of the risk
     * @param nome Name of the risk
     */
    public Riscos(String tipo, String nome)
    {
        this.nome = nome;
        this.tipo = tipo;
        // Only this constructor sets a default magnitude; the no-argument constructor leaves every
        // field null, including grandeza.
        this.grandeza = "Inexistente";
    }

    /**
     * Gets the id of the risk in the database.
     *
     * @return The database id
     */
    public Integer getId()
    {
        // Stays null unless set; the migration never sets it before saving.
        return id;
    }

    /**
     * Sets database id of the risk.
     *
     * @param id The new database id
     */
    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * Gets database id of the map that this risk is registered.
     *
     * @return The database id of the correspondent risk map
     */
    public Integer getIdMapaRiscos()
    {
        return idMapaRiscos;
    }

    /**
     * Sets database id of the map that this risk is registered.
     *
     * @param idMapaRiscos The database id of the correspondent risk map
     */
    public void setIdMapaRiscos(Integer idMapaRiscos)
    {
        // Should hold the id of a saved risk map; the migration passes the id read back right
        // after saving the map.
        this.idMapaRiscos = idMapaRiscos;
    }

    /**
     * Gets the name of the risk.
     *
     * @return The name of the risk
     */
    public String getNome()
    {
        return nome;
    }

    /**
     * Sets the name of the risk.
     *
     * @param nome The name of the risk
     */
    public void setNome(String nome)
    {
        this.nome = nome;
    }

    /**
     * Gets the type of the risk.
     *
     * @return The type of the risk
     */
    public String getTipo()
    {
        return tipo;
    }

    /**
     * Sets the type of the risk.
     *
     * @param tipo The type of the risk
     */
    public void setTipo(String tipo)
    {
        // Free text; the migration stores one of five fixed labels here, one per risk list of the
        // source map.
        this.tipo = tipo;
    }

    /**
     * Gets the magnitude of the risk.
     *
     * @return The name of the magnitude of the risk
     */
    public String getGrandeza()
    {
        return grandeza;
    }

    /**
     * Sets the magnitude of the risk.
     *
     * @param grandeza The name of the magnitude of the risk
     */
    public void setGrandeza(String grandeza)
    {
        this.grandeza = grandeza;
    }

    /**
     * Gets the source that causes the risk.
     *
     * @return The source that causes the risk
     */
    public String getFonteGeradora()
    {
        return fonteGeradora;
    }

    /**
     * Sets the source that causes the risk.
     *
     * @param fonteGeradora The source that causes the risk
     */
    public void setFonteGeradora(String fonteGeradora)
    {
        this.fonteGeradora = fonteGeradora;
    }

    /**
     * Gets the observations about the risk.
     *
     * @return The observations about the risk
     */
    public String getObservacoes()
    {
        return observacoes;
    }

    /**
     * Sets the observations about the risk.
     *
     * @param observacoes The observations about the risk
     */
    public void setObservacoes(String observacoes)
    {
        this.observacoes = observacoes;
    }
}
