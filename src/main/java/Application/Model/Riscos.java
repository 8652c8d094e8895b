/*
 * Describes one risk of a map as a serializable record whose four fields are all risk-table
 * columns. The name is required, and the size comes from a fixed set of combo-box choices.
 */
package Application.Model;

import Framework.Annotations.ComboBox;
import Framework.Annotations.NotNull;
import Framework.Annotations.TableList;

import java.io.Serializable;

/**
 * Um risco de um mapa de riscos. Cada campo é uma coluna da tabela de riscos do cadastro.
 */
public class Riscos implements Serializable {
	private static final long serialVersionUID = 1L;

	@NotNull
	@TableList
	private String nome;

	/**
	 * Starts on "Inexistente", the first combo item, so a new risk begins on one of the offered
	 * values.
	 */
	@TableList
	@ComboBox({ "Inexistente", "Pequeno", "Médio", "Grande" })
	private String grandeza = "Inexistente";

	@TableList
	private String fonteGeradora;

	@TableList
	private String observacoes;

	public Riscos() {
	}

	public Riscos(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getGrandeza() {
		return grandeza;
	}

	public void setGrandeza(String grandeza) {
		this.grandeza = grandeza;
	}

	public String getFonteGeradora() {
		return fonteGeradora;
	}

	public void setFonteGeradora(String fonteGeradora) {
		this.fonteGeradora = fonteGeradora;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
}
