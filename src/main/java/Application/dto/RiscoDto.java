package Application.dto;

import Application.Model.Riscos;

/**
 * Linha do relatório de detalhamento de riscos: um risco com o tipo da sua categoria.
 */
public class RiscoDto {
	private Riscos riscos;
	private String tipo;

	public RiscoDto(Riscos riscos, String tipo) {
		this.riscos = riscos;
		this.tipo = tipo;
	}

	public String getTipo() {
		return tipo;
	}

	public String getNome() {
		return riscos.getNome();
	}

	public String getGrandeza() {
		return riscos.getGrandeza();
	}

	public String getFonteGeradora() {
		return riscos.getFonteGeradora();
	}

	public String getObservacoes() {
		return riscos.getObservacoes();
	}
}
