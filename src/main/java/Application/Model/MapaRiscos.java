/*
 * Holds one risk map: the sector, its responsible person, issue date, worker counts and
 * dimensions, a status flag for logical removal, and five lists of risks by category. The
 * annotations mark which fields become main-list columns and which may not be saved empty. The
 * risk lists are created with the object and have only getters, so callers change their contents
 * in place.
 */
package Application.Model;

import Framework.Annotations.Id;
import Framework.Annotations.NotNull;
import Framework.Annotations.TableList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Mapa de riscos de um setor, guardado pelo Prevayler. Os campos @TableList são as colunas da
 * lista principal; os @NotNull não podem ser salvos vazios.
 */
public class MapaRiscos implements Serializable {
	/**
	 * Kept fixed so that serialized maps written earlier still match this class; changing it makes
	 * them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until the first save. SaveOrUpdateMapa then gives one more than the largest stored id,
	 * e.g. stored ids 1 and 4 give 5, and an empty base gives 1.
	 */
	@Id
	private Integer id;

	@NotNull
	@TableList
	private String setor;

	@TableList
	private String nomeResponsavel;

	@TableList
	private Date dataEmissao;

	/**
	 * These fields carry no annotation, so they are neither list columns nor checked for
	 * emptiness.
	 */
	private Integer trabalhadoresMasculinos;
	private Integer trabalhadoresFemininos;
	private Float largura;
	private Float comprimento;
	private String observacoes;

	/** A remoção é lógica: um mapa excluído fica guardado com status false. */
	private boolean status = true;

	/**
	 * Each list starts empty and has no setter; the getters return the list itself, so adding or
	 * removing through them changes this map.
	 */
	private ArrayList<Riscos> listRiscosFisicosDto = new ArrayList<Riscos>();
	private ArrayList<Riscos> listRiscosQuimicoDto = new ArrayList<Riscos>();
	private ArrayList<Riscos> listRiscosBiologicosDto = new ArrayList<Riscos>();
	private ArrayList<Riscos> listRiscosEgonomicosDto = new ArrayList<Riscos>();
	private ArrayList<Riscos> listRiscosAcidentesDto = new ArrayList<Riscos>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSetor() {
		return setor;
	}

	public void setSetor(String setor) {
		this.setor = setor;
	}

	public String getNomeResponsavel() {
		return nomeResponsavel;
	}

	public void setNomeResponsavel(String nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	public Date getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(Date dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public Integer getTrabalhadoresMasculinos() {
		return trabalhadoresMasculinos;
	}

	public void setTrabalhadoresMasculinos(Integer trabalhadoresMasculinos) {
		this.trabalhadoresMasculinos = trabalhadoresMasculinos;
	}

	public Integer getTrabalhadoresFemininos() {
		return trabalhadoresFemininos;
	}

	public void setTrabalhadoresFemininos(Integer trabalhadoresFemininos) {
		this.trabalhadoresFemininos = trabalhadoresFemininos;
	}

	public Float getLargura() {
		return largura;
	}

	public void setLargura(Float largura) {
		this.largura = largura;
	}

	public Float getComprimento() {
		return comprimento;
	}

	public void setComprimento(Float comprimento) {
		this.comprimento = comprimento;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * false means removed. LoadListMapa.getList filters on this value.
	 */
	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public ArrayList<Riscos> getListRiscosFisicosDto() {
		return listRiscosFisicosDto;
	}

	public ArrayList<Riscos> getListRiscosQuimicoDto() {
		return listRiscosQuimicoDto;
	}

	public ArrayList<Riscos> getListRiscosBiologicosDto() {
		return listRiscosBiologicosDto;
	}

	public ArrayList<Riscos> getListRiscosEgonomicosDto() {
		return listRiscosEgonomicosDto;
	}

	public ArrayList<Riscos> getListRiscosAcidentesDto() {
		return listRiscosAcidentesDto;
	}
}
