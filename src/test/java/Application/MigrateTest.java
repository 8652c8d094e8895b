/*
 * Runs the migration entry point on a background thread against a local MariaDB/MySQL database
 * named senai. It answers the migration's confirmation prompt first with No and then with Yes, and
 * checks the rows that end up in mapariscos and riscos. Both tables are emptied first so the
 * id-ordered queries see only this run's rows. Captured standard output is checked for the line
 * printed for each migrated map.
 */
package Application;

import static Framework.Telas.responder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.Migrate.Migrate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Assume;
import org.junit.Test;

/**
 * A migração copia os mapas e os riscos para as tabelas mapariscos e riscos do MariaDB
 * local (base senai, como o README a prepara); sem ele o teste é pulado.
 */
public class MigrateTest extends BaseTeste {

	@Test
	public void migraMapasERiscos() throws Exception {
		Connection con = null;
		try {
			// If the database cannot be reached, assumeNoException throws and the test is marked
			// skipped rather than failed, so con is only used after a connection exists.
			con = DriverManager.getConnection("jdbc:mysql://localhost/senai", "root", "<DB_PASSWORD>");
		} catch (Exception e) {
			Assume.assumeNoException(e);
		}
		// Risk rows, which point at a map through idMapaRiscos, are cleared before the maps they
		// refer to.
		con.createStatement().executeUpdate("DELETE FROM riscos");
		con.createStatement().executeUpdate("DELETE FROM mapariscos");
		guardar("Almoxarifado", "Ana", "Ruído=Grande", "Calor=Médio", "Frio=Pequeno");
		guardar("Oficina", "Bia");

		// Answering No must leave mapariscos empty, showing the migration writes nothing unless it
		// is confirmed.
		migrar(JOptionPane.NO_OPTION);
		assertEquals("[]", consulta(con, "SELECT setor FROM mapariscos").toString());

		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		PrintStream original = System.out;
		// System.out goes to a UTF-8 buffer so the accented names in the printed lines survive
		// decoding, and the finally block puts the original stream back even if the wait fails.
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		try {
			migrar(JOptionPane.YES_OPTION);
		} finally {
			System.setOut(original);
		}
		List<String> mapas = consulta(con, "SELECT CONCAT(id, ' - ', setor) FROM mapariscos ORDER BY id");
		assertEquals(2, mapas.size());
		// Ids come from the database, so the Almoxarifado id is read from the first id-ordered
		// row; for example "12 - Almoxarifado" splits to "12".
		String idAlmoxarifado = mapas.get(0).split(" ")[0];
		assertTrue(saida.toString("UTF-8").contains(">>>>>>>> " + idAlmoxarifado + " - Ana"));
		// Each stored risk becomes one row of type Físicos in its stored order, so "Ruído=Grande"
		// turns into "<id> Físicos Ruído Grande". The empty Oficina map adds no risk rows.
		assertEquals("[" + idAlmoxarifado + " Físicos Ruído Grande, " + idAlmoxarifado + " Físicos Calor Médio, "
				+ idAlmoxarifado + " Físicos Frio Pequeno]",
				consulta(con, "SELECT CONCAT_WS(' ', idMapaRiscos, tipo, nome, grandeza) FROM riscos ORDER BY id").toString());
		con.close();
	}

	/**
	 * Migrate.main blocks on a confirmation dialog, so it runs on its own thread while responder
	 * answers the prompt identified by migração. join then waits at most 20 seconds and returns
	 * without failing even if the thread is still alive.
	 */
	private void migrar(int resposta) throws Exception {
		Thread migracao = new Thread(() -> Migrate.main(new String[0]));
		migracao.start();
		responder("migração", resposta);
		migracao.join(20000);
	}

	/**
	 * Collects the first column of every row as a string, in result order; no rows prints as [].
	 */
	private static List<String> consulta(Connection con, String sql) throws Exception {
		List<String> linhas = new ArrayList<String>();
		ResultSet rs = con.createStatement().executeQuery(sql);
		while (rs.next()) {
			linhas.add(rs.getString(1));
		}
		return linhas;
	}
}
