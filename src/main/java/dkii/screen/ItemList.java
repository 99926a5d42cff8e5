/*
 * A paged item list that reuses nine slot widgets. showPage fills them from the vector, padding
 * with Item.EMPTY past its end. The owning dialog hears of every selection change through
 * onScroll, and while focused, the background draws a highlight bar and header at the selected
 * row.
 */
package dkii.screen;

import dkii.skill.Item;
import dkii.skill.promote.ItemSlot;
import lib.engine.core.system.Painter;
import lib.engine.core.ui.ListControl;

import java.util.Vector;

/**
 * 道具列表
 */
public final class ItemList extends ListControl {

	/**
	 * 菜单上的链接
	 */
	private DialogScreen owner;

	/**
	 * 所有道具
	 */
	private Vector items;

	/**
	 * 显示可选表示
	 */
	private Selector header;

	/**
	 * 每页 道具 的个数
	 */
	private int perPage;

	/**
	 * 每排 高度
	 */
	private int rowHeight;

	/**
	 * 当前页
	 */
	private int page = -1;

	/**
	 * 总页数
	 */
	private int pageCount;

	/**
	 * 道具
	 */
	private ItemSlot[] slots;

	/**
	 * 创建列表
	 * 
	 * @param owner 所有者
	 * @param items 道具
	 * @param x 坐标
	 * @param y 坐标
	 * @param w 范围
	 * @param h 范围
	 */
	public ItemList( DialogScreen owner, Vector items, int x, int y, int w, int h )
	{
		setBounds( x, y, w, h );
		this.owner = owner;
		this.perPage = 9;
		// Height is split into perPage + 1 bands, and slot i sits on band i + 1; h = 200 gives
		// rowHeight 20 and the first slot at y = 20.
		rowHeight = h / ( perPage + 1 );

		// 添加头
		header = new Selector( 10, rowHeight - 12, w, 24 );

		// 创建道具
		setItems( items );
	}

	/**
	 * 返回添加所选择的当前道具
	 * 
	 * @return 当前道具
	 */
	public final Item selectedItem()
	{
		// The selected index is a position on the current page, not in the whole vector.
		return slots[getSelectedIndex()].getItem();
	}

	/**
	 * 获得焦点
	 */
	public final void setFocused( boolean f )
	{
		super.setFocused( f );
		if ( f )
		{
			// 刷新选择
			setSelectedIndex( 0 );
			owner.onScroll( this, 0 );
		}
		else
		{
			setSelectedIndex( -1 );
		}
	}

	/**
	 * 选择修改
	 */
	protected final void onSelectionChanged( int oldIndex, int newIndex )
	{
		owner.onScroll( this, newIndex );
	}

	/**
	 * 绘制选择
	 */
	public final void paintBackground( Painter g )
	{
		int x = getX();
		int y = getY();

		// 绘制菜单
		if ( isFocused() )
		{
			// 顶级
			g.setColor( 0x640000 );
			// Row 0 sits one band down, as the slots do, so the 20-pixel bar is centred on the
			// selected slot's y.
			int cy = ( getSelectedIndex() + 1 ) * rowHeight;
			g.fillRect( x, y + cy - 10, getWidth(), 20 );
			header.setPosition( x, y + cy - 12 );
			header.draw( g );
		}
	}

	/**
	 * 创建道具
	 * 
	 * @param items 道具
	 */
	public final void setItems( Vector items )
	{
		this.items = items;
		// Ceiling division: 19 items at 9 per page give 2 + 1 = 3 pages, and an empty vector gives
		// 0.
		pageCount = ( items.size() / perPage )
				+ ( items.size() % perPage == 0 ? 0 : 1 );
		showPage( 0 );
		setSelectedIndex( 0 );
	}

	/**
	 * 下页页面
	 */
	public final void nextPage()
	{
		if ( page < pageCount - 1 )
		{
			showPage( page + 1 );
			owner.onScroll( this, getSelectedIndex() );
		}
	}

	/**
	 * 上页页面
	 */
	public final void prevPage()
	{
		if ( page > 0 )
		{
			showPage( page - 1 );
			owner.onScroll( this, getSelectedIndex() );
		}
	}

	/**
	 * 显示页面
	 * 
	 * @param index 指数
	 */
	private void showPage( int index )
	{
		this.page = index;
		int itemIndex = page * perPage;
		// The first call creates and adds the slot widgets; later calls only swap their items, so
		// widgets are never added twice.
		if ( slots == null )
		{
			slots = new ItemSlot[perPage];
			for ( int i = 0; i < slots.length; i++ )
			{
				if ( itemIndex >= items.size() )
				{
					slots[i] = new ItemSlot( Item.EMPTY );
				}
				else
				{
					slots[i] = new ItemSlot( (Item) items.elementAt( itemIndex ) );
				}
				slots[i].setPosition( 10, ( i + 1 ) * rowHeight );
				add( slots[i] );
				itemIndex++;
			}
		}
		else
		{
			for ( int i = 0; i < slots.length; i++ )
			{
				if ( itemIndex >= items.size() )
				{
					slots[i].setItem( Item.EMPTY );
				}
				else
				{
					slots[i].setItem( (Item) items.elementAt( itemIndex ) );
				}
				itemIndex++;
			}
		}
	}
}
