package Framework.Utils;

import java.util.Collection;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Preenche um relatório compilado (.jasper do classpath) e o mostra no JasperViewer.
 */
public class ReportUtils {

	public static void createJasperReport(String title, String report, Map parameters) {
		createJasperReport(title, report, parameters, null);
	}

	/**
	 * @param list Linhas do relatório; sem lista o relatório é preenchido uma vez, só com os
	 *            parâmetros.
	 */
	public static void createJasperReport(String title, String report, Map parameters, Collection list) {
		try {
			JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ReportUtils.class.getClassLoader()
					.getResource(report));
			JRDataSource dados = list == null ? new JREmptyDataSource() : new JRBeanCollectionDataSource(list);
			JasperPrint print = JasperFillManager.fillReport(jasperReport, parameters, dados);
			JasperViewer viewer = new JasperViewer(print, false);
			viewer.setTitle(title);
			viewer.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
