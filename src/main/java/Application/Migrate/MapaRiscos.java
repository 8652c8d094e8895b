package Application.Migrate;

import Framework.Annotations.Id;

import java.util.Date;

/**
 * Migration row of the table mapariscos: one risk map. Every declared field is a column, so the
 * class holds no static field.
 */
public class MapaRiscos
{
    /**Database id (Primary Key of the table)*/
    @Id
    private Integer id;
    /**Id of the user who owns the map*/
    private Integer idUsuario;
    /**Sector that the map describes*/
    private String setor;
    /**Date the map was issued*/
    private Date dataEmissao;
    /**Number of male workers*/
    private Integer trabalhadoresMasculinos;
    /**Number of female workers*/
    private Integer trabalhadoresFemininos;
    /**Width of the sector, in metres*/
    private Float largura;
    /**Length of the sector, in metres*/
    private Float comprimento;
    /**Notes about the map*/
    private String observacoes;

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getIdUsuario()
    {
        return idUsuario;
    }

    public void setIdUsuario(Integer idUsuario)
    {
        this.idUsuario = idUsuario;
    }

    public String getSetor()
    {
        return setor;
    }

    public void setSetor(String setor)
    {
        this.setor = setor;
    }

    public Date getDataEmissao()
    {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao)
    {
        this.dataEmissao = dataEmissao;
    }

    public Integer getTrabalhadoresMasculinos()
    {
        return trabalhadoresMasculinos;
    }

    public void setTrabalhadoresMasculinos(Integer trabalhadoresMasculinos)
    {
        this.trabalhadoresMasculinos = trabalhadoresMasculinos;
    }

    public Integer getTrabalhadoresFemininos()
    {
        return trabalhadoresFemininos;
    }

    public void setTrabalhadoresFemininos(Integer trabalhadoresFemininos)
    {
        this.trabalhadoresFemininos = trabalhadoresFemininos;
    }

    public Float getLargura()
    {
        return largura;
    }

    public void setLargura(Float largura)
    {
        this.largura = largura;
    }

    public Float getComprimento()
    {
        return comprimento;
    }

    public void setComprimento(Float comprimento)
    {
        this.comprimento = comprimento;
    }

    public String getObservacoes()
    {
        return observacoes;
    }

    public void setObservacoes(String observacoes)
    {
        this.observacoes = observacoes;
    }
}
