/*
 * Covers dialogs and utilities: a text view printed to the file named by Constants.defaultPrint, a
 * report filter that calls a method by name with first-of-month dates, an image viewer, an alert
 * and a tray icon, updating from a local HTTP server on port 80, and zipping and unzipping.
 * Constants is snapshotted before each test and restored after it, UpdateUtils.updateFile is reset
 * to download.jar, and every window is closed. The TemporaryFolder rule gives each test its own
 * files. The latch pronto is released through the terminou callback, which lets the test wait for
 * ZipUtils jobs that report their end that way.
 */
package Framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Framework.Components.JImageView;
import Framework.Components.JTextView;
import Framework.Components.JTrayIcon;
import Framework.Components.ReportFilter;
import Framework.Dialogs.JAlertDialog;
import Framework.Dialogs.JUpdateDialog;
import Framework.Utils.UpdateUtils;
import Framework.Utils.ZipUtils;

import com.sun.net.httpserver.HttpServer;

import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** JTextView, ReportFilter, JImageView/JAlertDialog/JTrayIcon, UpdateUtils, ZipUtils. */
public class DialogosTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private Runnable restaurar;
	private JFrame janela;
	/**
	 * Opened by terminou and replaced with a fresh latch before each further ZipUtils job, since a
	 * CountDownLatch cannot be reset.
	 */
	private CountDownLatch pronto = new CountDownLatch(1);

	/** Recebe as datas do ReportFilter. */
	public static class Relatorio {
		public List<Date> datas;

		public void gerar(Date data) {
			// List.of rejects null, so a null date from the filter would throw here.
			datas = List.of(data);
		}

		public void gerar(Date inicio, Date termino) {
			datas = List.of(inicio, termino);
		}
	}

	@Before
	public void preparar() {
		restaurar = Telas.guardar(Constants.class);
		// Sets the shared icon from the test resources; the tray icon test uses it later.
		Constants.imageIcon = new ImageIcon(getClass().getClassLoader().getResource("Imagens/icon.png"));
		Telas.naTela(() -> {
			janela = new JFrame("Dialogos do Teste");
			janela.setBounds(50, 50, 300, 200);
			janela.setVisible(true);
		});
	}

	@After
	public void fechar() {
		Telas.fecharTodas();
		// updateFile lives in UpdateUtils, not Constants, so it is reset separately from the
		// snapshot.
		UpdateUtils.updateFile = "download.jar";
		restaurar.run();
	}

	/** Chamado pela ZipUtils ao terminar. */
	public void terminou() {
		pronto.countDown();
	}

	@Test
	public void textoEditadoEImpressoNaImpressora() throws Exception {
		File impressora = new File(pasta.getRoot(), "impressora.txt");
		// Points printing at a file in the temporary folder so the output can be read back.
		Constants.defaultPrint = impressora.getPath();
		final JTextView[] texto = new JTextView[1];
		Telas.naTela(() -> {
			texto[0] = new JTextView(janela, "Cupom", "Linha um");
			texto[0].setVisible(true);
		});
		JTextArea area = Telas.achar(texto[0], JTextArea.class, a -> true);
		Telas.naTela(() -> area.append(" editada\nLinha dois"));
		Telas.clicar(Telas.botao(texto[0], "Imprimir"));
		// Output is read back as Cp850. It starts with the title line, followed by the edited
		// text, and every line ends in \r\n.
		String impresso = new String(Files.readAllBytes(impressora.toPath()), Charset.forName("Cp850"));
		assertTrue(impresso, impresso.startsWith("Cupom\r\n"));
		assertTrue(impresso, impresso.contains("Linha um editada\r\nLinha dois\r\n"));
	}

	/**
	 * Opens a month/year filter in the given period mode. With a start date it clicks Somente data
	 * atual and then sets the first spinner to inicio and the second to termino if given; with no
	 * dates the filter is left as opened.
	 */
	private Relatorio filtrar(ReportFilter.PeriodType modo, Date inicio, Date termino) {
		Relatorio relatorio = new Relatorio();
		final ReportFilter[] filtro = new ReportFilter[1];
		Telas.naTela(() -> {
			filtro[0] = new ReportFilter(janela, "Relatório", relatorio, "gerar", ReportFilter.DataType.MONTH_YEAR, modo);
			filtro[0].setVisible(true);
		});
		if (inicio != null) {
			Telas.clicar(Telas.achar(filtro[0], JCheckBox.class, c -> "Somente data atual".equals(c.getText())));
			List<JSpinner> datas = Telas.todos(filtro[0], JSpinner.class);
			Telas.naTela(() -> {
				datas.get(0).setValue(inicio);
				if (termino != null) datas.get(1).setValue(termino);
			});
		}
		// Gerar must call the report method and dispose the filter.
		Telas.clicar(Telas.botao(filtro[0], "Gerar"));
		assertFalse(filtro[0].isDisplayable());
		return relatorio;
	}

	/**
	 * Month is zero-based as in Calendar, and the 14:05 time lets the checks show that day and
	 * time are discarded.
	 */
	private static Date data(int ano, int mes, int dia) {
		return new GregorianCalendar(ano, mes, dia, 14, 5).getTime();
	}

	/**
	 * Compares year, zero-based month and day, so the expected day is always 1; for example 2025
	 * with Calendar.MARCH expects 2025-2-1.
	 */
	private static void assertPrimeiroDia(int ano, int mes, Date data) {
		Calendar c = Calendar.getInstance();
		c.setTime(data);
		assertEquals(ano + "-" + mes + "-1", c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void filtroDeRelatorioChamaComUmaDataOuUmPeriodo() {
		// A period from 17 March to 20 May comes back as 1 March to 1 June: the end becomes the
		// first day of the month after termino.
		Relatorio periodo = filtrar(ReportFilter.PeriodType.TWO, data(2025, Calendar.MARCH, 17), data(2025, Calendar.MAY, 20));
		assertEquals(2, periodo.datas.size());
		assertPrimeiroDia(2025, Calendar.MARCH, periodo.datas.get(0));
		assertPrimeiroDia(2025, Calendar.JUNE, periodo.datas.get(1));

		// With no dates picked, the one-date mode gives the first of the current month.
		Relatorio mes = filtrar(ReportFilter.PeriodType.ONE, null, null);
		Calendar hoje = Calendar.getInstance();
		assertEquals(1, mes.datas.size());
		assertPrimeiroDia(hoje.get(Calendar.YEAR), hoje.get(Calendar.MONTH), mes.datas.get(0));
	}

	@Test
	public void filtroMensalUsaOAnoAtualDepoisDeMudarOMes() {
		Relatorio relatorio = new Relatorio();
		final ReportFilter[] filtro = new ReportFilter[1];
		Telas.naTela(() -> {
			filtro[0] = new ReportFilter(janela, "Relatório Mensal", relatorio, "gerar", ReportFilter.DataType.MONTH, ReportFilter.PeriodType.TWO);
			filtro[0].setVisible(true);
		});
		Telas.clicar(Telas.achar(filtro[0], JCheckBox.class, c -> "Somente data atual".equals(c.getText())));
		for (JSpinner mes : Telas.todos(filtro[0], JSpinner.class)) {
			// Dois passos para trás, como a seta do spinner.
			Telas.naTela(() -> {
				for (int i = 0; i < 2; i++) {
					mes.getActionMap().get("decrement").actionPerformed(new ActionEvent(mes, 0, "decrement"));
				}
			});
		}
		Telas.clicar(Telas.botao(filtro[0], "Gerar"));
		Calendar esperado = Calendar.getInstance();
		esperado.set(Calendar.DAY_OF_MONTH, 1);
		// Two months before the current one, with +10 mod 12 in place of -2 to avoid a negative
		// month; February (1) gives December (11), and the year stays the current one.
		esperado.set(Calendar.MONTH, (esperado.get(Calendar.MONTH) + 10) % 12);
		assertPrimeiroDia(esperado.get(Calendar.YEAR), esperado.get(Calendar.MONTH), relatorio.datas.get(0));
		// The end is the first of the following month, as in the two-date filter; December rolls
		// over to January.
		esperado.add(Calendar.MONTH, 1);
		assertPrimeiroDia(esperado.get(Calendar.YEAR), esperado.get(Calendar.MONTH), relatorio.datas.get(1));
	}

	@Test
	public void periodoAteDezembroTerminaEmJaneiroDoAnoSeguinte() {
		// November 30 to December 31 ends on 1 January 2026, so the year advances along with the
		// month.
		Relatorio periodo = filtrar(ReportFilter.PeriodType.TWO, data(2025, Calendar.NOVEMBER, 30), data(2025, Calendar.DECEMBER, 31));
		assertPrimeiroDia(2025, Calendar.NOVEMBER, periodo.datas.get(0));
		assertPrimeiroDia(2026, Calendar.JANUARY, periodo.datas.get(1));
	}

	@Test
	public void imagemAlertaEBandeja() {
		final JImageView[] imagem = new JImageView[1];
		Telas.naTela(() -> {
			imagem[0] = new JImageView();
			imagem[0].setImagem(new ImageIcon(getClass().getClassLoader().getResource("Imagens/camera.png")).getImage());
			imagem[0].setVisible(true);
		});
		JButton foto = Telas.achar(imagem[0], JButton.class, b -> b.getIcon() != null);
		// The icon on the photo button is 800 by 600, and clicking the button closes the viewer.
		assertEquals(800, foto.getIcon().getIconWidth());
		assertEquals(600, foto.getIcon().getIconHeight());
		Telas.clicar(foto);
		assertFalse(imagem[0].isDisplayable());

		Telas.naTela(() -> new JAlertDialog(janela, "Atenção do teste").setVisible(true));
		Window alerta = Telas.janela("Alerta!");
		Telas.achar(alerta, JLabel.class, l -> "Atenção do teste".equals(l.getText()));
		Telas.clicar(Telas.botao(alerta, "OK"));
		assertFalse(alerta.isDisplayable());

		// Sem bandeja o JTrayIcon não põe ícone; ela só existe com um programa de bandeja no Xvfb.
		Telas.naTela(() -> new JTrayIcon(janela, Constants.imageIcon.getImage(), "Bandeja do Teste"));
		if (SystemTray.isSupported()) {
			// The new icon is taken as the first tray icon, and the last entry of its popup menu
			// must be Sair.
			TrayIcon icone = SystemTray.getSystemTray().getTrayIcons()[0];
			MenuItem sair = icone.getPopupMenu().getItem(icone.getPopupMenu().getItemCount() - 1);
			assertEquals("Sair", sair.getLabel());
		}
	}

	/** Serve servido[0] em 127.0.0.1:80 a qualquer caminho, contando os pedidos. */
	private HttpServer servir(byte[][] servido, AtomicInteger pedidos) {
		try {
			// Binds to the loopback address on port 80 with the default backlog, and a cached
			// thread pool handles the requests.
			HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			servidor.createContext("/", troca -> {
				pedidos.incrementAndGet();
				// The length is read from servido[0] on each request, so a test can swap the
				// served bytes between updates.
				troca.sendResponseHeaders(200, servido[0].length);
				try (OutputStream out = troca.getResponseBody()) {
					out.write(servido[0]);
				}
			});
			servidor.setExecutor(Executors.newCachedThreadPool());
			servidor.start();
			return servidor;
		} catch (IOException e) {
			// A failed bind skips the test instead of failing it. assumeNoException throws, so the
			// null return is never reached.
			Assume.assumeNoException("A porta 80 não está livre para o servidor local", e);
			return null;
		}
	}

	/**
	 * Writes the local program bytes to programa.jar, points the update link at the local server,
	 * and puts the download target inside the temporary folder.
	 */
	private File prepararAtualizacao(byte[] local) throws IOException {
		File arquivo = new File(pasta.getRoot(), "programa.jar");
		Files.write(arquivo.toPath(), local);
		Constants.updateLink = "127.0.0.1";
		Constants.fileName = arquivo.getPath();
		UpdateUtils.updateFile = new File(pasta.getRoot(), "download.jar").getPath();
		return arquivo;
	}

	@Test
	public void atualizacaoBaixaComProgressoEInstala() throws Exception {
		// 20,000 seeded random bytes, a size different from the small local file, so an update is
		// offered.
		byte[][] servido = { new byte[20000] };
		new Random(1).nextBytes(servido[0]);
		HttpServer servidor = servir(servido, new AtomicInteger());
		try {
			File arquivo = prepararAtualizacao("versão antiga".getBytes());
			UpdateUtils.update();
			Telas.responder("Existe uma nova versão do programa!", JOptionPane.YES_OPTION);
			// Não reinicia aqui: reiniciar encerra a JVM (UpdateUtils.execute).
			Telas.responder("O sistema foi atualizado com sucesso!", JOptionPane.NO_OPTION);
			// The progress dialog's bar must end full, with both maximum and value equal to the
			// 20,000 bytes served.
			JProgressBar barra = Telas.achar(Telas.esperar("progresso", () -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JUpdateDialog) return w;
				}
				return null;
			}), JProgressBar.class, b -> true);
			assertEquals(20000, barra.getMaximum());
			assertEquals(20000, barra.getValue());

			// O que update.jar faz ao reiniciar.
			new Thread(() -> UpdateUtils.main(new String[] { Constants.fileName })).start();
			Telas.responder("Atualização foi instalada com sucesso.", JOptionPane.OK_OPTION);
			// Installing copies the downloaded bytes over programa.jar.
			assertArrayEquals(servido[0], Files.readAllBytes(arquivo.toPath()));
		} finally {
			servidor.stop(0);
		}
	}

	@Test
	public void atualizacaoDoMesmoTamanhoOuPequenaNaoPergunta() throws Exception {
		byte[][] servido = { new byte[20000] };
		AtomicInteger pedidos = new AtomicInteger();
		HttpServer servidor = servir(servido, pedidos);
		try {
			// The served file has the same 20,000-byte size as the local one, so no update is
			// offered.
			prepararAtualizacao(new byte[20000]);
			UpdateUtils.update();
			Telas.esperar("pedido", () -> pedidos.get() == 1);
			// Menos de 10.000 bytes não é uma versão.
			servido[0] = new byte[5000];
			UpdateUtils.update();
			Telas.esperar("pedido", () -> pedidos.get() == 2);
			// After each request is seen, a pause gives any prompt time to appear; then no showing
			// dialog may contain a JOptionPane.
			Thread.sleep(1500);
			for (Window w : Window.getWindows()) {
				assertFalse(w instanceof JDialog && w.isShowing() && !Telas.todos(w, JOptionPane.class).isEmpty());
			}
		} finally {
			servidor.stop(0);
		}
	}

	@Test
	public void zipDePastaEDeBytesVoltaIgual() throws Exception {
		File base = pasta.newFolder("Base");
		Files.write(new File(base, "a.txt").toPath(), "primeiro".getBytes());
		Files.write(new File(base, "b.bin").toPath(), new byte[] { 0, 1, 2, 3 });
		File zip = new File(pasta.getRoot(), "copia.zip");
		ZipUtils zipar = new ZipUtils();
		// setCallBack names a method on this object, and terminou releases the latch when a job
		// ends.
		zipar.setCallBack(this, "terminou");
		zipar.zip(base.getPath(), zip.getPath());
		// The ten-second bound fails the test instead of hanging it.
		assertTrue(pronto.await(10, TimeUnit.SECONDS));
		// A mesma ZipUtils com uma lista de pastas compacta só a lista.
		File outra = pasta.newFolder("Outra");
		Files.write(new File(outra, "c.txt").toPath(), "c".getBytes());
		File zipOutra = new File(pasta.getRoot(), "outra.zip");
		pronto = new CountDownLatch(1);
		zipar.zip(new String[] { outra.getPath() }, zipOutra.getPath());
		assertTrue(pronto.await(10, TimeUnit.SECONDS));
		try (ZipFile arquivo = new ZipFile(zipOutra)) {
			// Entries are named relative to the listed folder's parent, so c.txt becomes
			// Outra/c.txt.
			assertEquals("[Outra/c.txt]", Collections.list(arquivo.entries()).toString());
		}

		File destino = pasta.newFolder("destino");
		pronto = new CountDownLatch(1);
		ZipUtils extrair = new ZipUtils();
		extrair.setCallBack(this, "terminou");
		// The destination is given with a trailing slash, and entries come back under their folder
		// name, for example Base/a.txt.
		extrair.unZip(zip.getPath(), destino.getPath() + "/");
		assertTrue(pronto.await(10, TimeUnit.SECONDS));
		assertArrayEquals("primeiro".getBytes(), Files.readAllBytes(new File(destino, "Base/a.txt").toPath()));
		assertArrayEquals(new byte[] { 0, 1, 2, 3 }, Files.readAllBytes(new File(destino, "Base/b.bin").toPath()));

		byte[] bytes = new byte[50000];
		new Random(2).nextBytes(bytes);
		// An in-memory round trip of 50,000 seeded random bytes must return the same array.
		assertArrayEquals(bytes, ZipUtils.arrayUnZip(ZipUtils.arrayZip(bytes)));
	}
}
