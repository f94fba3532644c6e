/*
 * Writes the depreciation schedule shown in the application frame to an HTML file the user picks.
 * The tree table supplies the indented first column, and the sortable table supplies the remaining
 * columns and their nested header. The header is first rebuilt as a tree of column groups and
 * columns, then written level by level with rowspan and colspan derived from that tree. Body rows
 * follow, styled from the model's cell styles. If the file cannot be opened, an exception dialog
 * is shown instead.
 */
package zensatec.actions;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TreeTable;

import zensatec.ApplicationFrame;
import zensatec.DepreciationTreeTableModel;
import zensatec.dialogs.ExceptionDialog;
import zensatec.utils.ObjectUtils;
import zensatec.utils.StringUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

public class ScheduleHtmlExporter extends AbstractHtmlExporter
{
	private ApplicationFrame applicationFrame;

	public ScheduleHtmlExporter(ApplicationFrame applicationFrame)
	{
		this.applicationFrame = applicationFrame;
	}

	@Override
	public void export(Window window)
	{
		File file = getHtmlFile(window);

		// A null file means the user chose no destination, so nothing is written.
		if (file == null)
		{
			return;
		}

		try
		{
			PrintWriter pw = new PrintWriter(file);
			pw.println("<html>");
			pw.println("<head>");
			pw.println("    <style type=\"text/css\">");
			pw.println("        body {");
			pw.println("            font: 11px Verdana, Tahoma, arial, sans-serif;");
			pw.println("            color: black; ");
			pw.println("        }");
			pw.println("        table {");
			pw.println("            font: 11px Verdana, Tahoma, arial, sans-serif;");
			pw.println("            border-collapse: collapse;");
			pw.println("            border-spacing: 0;");
			pw.println("            width: 100%;");
			pw.println("        }");
			pw.println("        th {");
			pw.println("            padding: 0.5em; ");
			pw.println("            border: thin solid #444444;");
			pw.println("            background-color: #dddddd;");
			pw.println("            text-align: center;");
			pw.println("        }");
			pw.println("        td { ");
			pw.println("            white-space: nowrap; ");
			pw.println("            padding: 0.5em; ");
			pw.println("            border: thin solid #444444;");
			pw.println("        }");
			pw.println("    </style>");
			pw.println("</head>");
			pw.println("<body>");

			TreeTable treeTable = applicationFrame.getDepreciationTreeTable();
			SortableTable table = applicationFrame.getDepreciationTable();
			// The sortable table's model must be a DepreciationTreeTableModel, or this cast
			// throws.
			DepreciationTreeTableModel model = (DepreciationTreeTableModel)table.getModel();

			pw.println("    Client: " + StringUtils.toHtml(applicationFrame.getSelectedClient().getName()));
			pw.println("    <br/>");
			pw.println("    Income Year: " + applicationFrame.getYear());

			pw.println("    <p/>");

			pw.println("    <table>");

			// Step 1: Create a tree only containing nested column headers.
			DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			DefaultMutableTreeNode node;
			Enumeration<TableColumn> e;
			Enumeration<TableColumnGroup> groups;

			// The tree table's first column becomes the first level-1 header, matching the first
			// cell written for each body row.
			root.add(new DefaultMutableTreeNode(treeTable.getColumnModel().getColumn(0)));

			NestedTableHeader header = (NestedTableHeader)table.getTableHeader();
			e = header.getColumnModel().getColumns();

			while (e.hasMoreElements())
			{
				TableColumn tableColumn = e.nextElement();
				groups = header.getColumnGroups(tableColumn);
				DefaultMutableTreeNode parent = root;

				// A null enumeration means the column belongs to no group, so it hangs directly
				// under the root.
				if (groups == null)
				{
					root.add(new DefaultMutableTreeNode(tableColumn));
				}
				else
				{
					while (groups.hasMoreElements())
					{
						TableColumnGroup columnGroup = groups.nextElement();
						// Reusing an existing group node makes adjacent columns of the same group
						// share one header cell instead of repeating the group.
						node = findNode(parent, columnGroup);

						if (node == null)
						{
							node = new DefaultMutableTreeNode(columnGroup);
							parent.add(node);
						}

						// Each further group in the enumeration nests under the previous one, and
						// the column itself becomes a leaf below the last group.
						parent = node;
					}

					parent.add(new DefaultMutableTreeNode(tableColumn));
				}
			}

			// Step 2: Write the header rows.
			int depth = root.getDepth();
			int level;
			int rowspan;
			int colspan;

			for (level = 1; level <= depth; level++)
			{
				pw.println("        <tr>");

				// Breadth-first order visits each level's nodes left to right, so filtering by
				// level yields that row's cells in column order.
				Enumeration nodes = root.breadthFirstEnumeration();

				while (nodes.hasMoreElements())
				{
					node = (DefaultMutableTreeNode)nodes.nextElement();

					if (node.getLevel() == level)
					{
						TableColumn column = (TableColumn)node.getUserObject();
						String columnName = column.getHeaderValue().toString();
						// Removes the HTML wrappers used for on-screen header layout, so only the
						// label text reaches the cell.
						columnName = columnName.replaceAll("<html>", "").replaceAll("</html>", "");
						columnName = columnName.replaceAll("<center>", "").replaceAll("</center>", "");

						rowspan = 0;

						if (node.getUserObject() instanceof TableColumnGroup)
						{
							rowspan = 1;
						}
						else
						{
							// A leaf stretches down to the last header row. For example, with
							// depth 2 an ungrouped column at level 1 gets rowspan 2, a grouped
							// column at level 2 gets rowspan 1, and a group always gets 1.
							rowspan = depth - node.getLevel() + 1;
						}

						// A leaf counts itself, so a plain column spans 1 and a group spans every
						// column beneath it; a group holding two columns spans 2.
						colspan = node.getLeafCount();

						pw.println("            <th style=\"text-align:center;\" rowspan=\"" + rowspan + "\" colspan=\"" + colspan + "\">" + columnName + "</th>");
					}
				}

				pw.println("        </tr>");
			}

			// Step 3: Write the rows.
			int rowCount = table.getRowCount();
			int columnCount = table.getColumnCount();
			int row;
			int col;

			for (row = 0; row < rowCount; row++)
			{
				pw.println("        <tr>");

				// The style of the row's first model cell is applied to every cell in that row.
				CellStyle cellStyle = model.getCellStyleAt(row, 0);

				// Tree depth drives the indentation of four non-breaking spaces per level, so a
				// level-2 node gets eight.
				level = treeTable.getRowAt(row).getLevel();
				Object value = treeTable.getValueAt(row, 0);

				pw.print("            <td style=\"");

				if (cellStyle != null)
				{
					Color background = cellStyle.getBackground();

					if (background != null)
					{
						int r = background.getRed();
						int g = background.getGreen();
						int b = background.getBlue();
						pw.print("background-color:rgb(" + r + "," + g + "," + b + ");");
					}

					if (cellStyle.getFontStyle() == Font.BOLD)
					{
						pw.print("font-weight:bold;");
					}
				}

				pw.print("\">");

				for (int i = 0; i < level; i++)
				{
					pw.print("&nbsp;&nbsp;&nbsp;&nbsp;");
				}

				pw.print(StringUtils.toHtml(String.valueOf(value)));
				pw.println("</td>");

				for (col = 0; col < columnCount; col++)
				{
					TableCellRenderer renderer = table.getCellRenderer(row, col);
					value = table.getValueAt(row, col);
					// The renderer's label text is used rather than the raw value, so numbers
					// appear as formatted on screen. Every renderer must return a JLabel or this
					// cast throws.
					JLabel label = (JLabel)renderer.getTableCellRendererComponent(table, value, false, false, row, col);
					int alignment = label.getHorizontalAlignment();

					pw.print("            <td style=\"");

					// Left or any other alignment adds no rule, leaving the default alignment.
					if (alignment == javax.swing.SwingConstants.RIGHT)
					{
						pw.print("text-align:right;");
					}
					else if (alignment == javax.swing.SwingConstants.CENTER)
					{
						pw.print("text-align:center;");
					}

					if (cellStyle != null)
					{
						Color background = cellStyle.getBackground();

						if (background != null)
						{
							int r = background.getRed();
							int g = background.getGreen();
							int b = background.getBlue();
							pw.print("background-color:rgb(" + r + "," + g + "," + b + ");");
						}

						if (cellStyle.getFontStyle() == Font.BOLD)
						{
							pw.print("font-weight:bold;");
						}
					}

					pw.print("\">");
					pw.print(StringUtils.toHtml(label.getText()));
					pw.println("</td>");
				}

				pw.println("        </tr>");
			}

			pw.println("");
			pw.println("    </table>");
			pw.println("</body>");
			pw.println("</html>");
			// Closing flushes the buffered output to the file.
			pw.close();
		}
		catch (FileNotFoundException ex)
		{
			// Reached when the file cannot be created or opened for writing; the dialog is shown
			// over the given window.
			ExceptionDialog.showDialog(window, ex);
		}
	}

	/**
	 * Searches the whole subtree below root depth-first and returns the first node whose user
	 * object equals the given one, or null if none matches.
	 */
	private DefaultMutableTreeNode findNode(DefaultMutableTreeNode root, Object userObject)
	{
		Enumeration e = root.depthFirstEnumeration();

		while (e.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();

			if (ObjectUtils.equals(node.getUserObject(), userObject))
			{
				return node;
			}
		}

		return null;
	}
}
