/*
 * Simulates an explosion by spawning a ring of small bullet bodies around an existing bomb body.
 * bomb() builds numBullet circular body models, spaced evenly by angle and moving outward, and
 * hands all of them to the handler in one createBodys call. clean() later schedules removal of
 * bullets that are too far from the camera or touching a body outside the bomb. Every bullet name
 * starts with the _BOMB_ prefix that those contact patterns depend on.
 */
package com.branera.user;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.branera.model.BodyDefine;
import com.branera.model.MyBody;
import com.branera.model.MyCircleShape;
import com.branera.model.MyOrthographicCamera;
import com.branera.model.MyShape;

//开发者请注意，BOMB的参数是写死的，当调整后，需要调整handler
public class MyBomb {
	final String BOMB="_BOMB_";
	
	float bombRadium=0.15f;// 半径
	float power = 500;// 力度
	int numBullet = 10;// 数量  
	float bulletRadium=0.05f;// 小射弹的半径

	boolean finish=false;
	
	Body bombBody;
	
	Vector2 rayDir = new Vector2();
	Vector2 rayEnd = new Vector2();

	Array<MyBody> bulletBodys=new Array<MyBody>();
	
	MyHandler  myHandler;
	
	public MyBomb(MyHandler myHandler,Body bombBody,float bombRadium,float power,int numBullet,float bulletRadium) {
		this.myHandler=myHandler;
		this.bombBody=bombBody;
		this.bombRadium=bombRadium;
		this.power=power;
		this.numBullet=numBullet;
		this.bulletRadium=bulletRadium;
		
	}
	
	public void bomb() {
		Vector2 center=bombBody.getWorldCenter().cpy();

		// Overrides the constructor's radius with the radius of the bomb body's first fixture
		// shape.
		bombRadium=bombBody.getFixtureList().get(0).getShape().getRadius();
		final float _2PI = 2 * (float) Math.PI;
		float angle = 0;
		// Build a circular ray burst (2 Pi = 1 full rotation).
		for (int i = 0; i < numBullet ; ++i) {
			// Bullet i sits at i/numBullet of a full turn; with numBullet 10, the bullets are 36
			// degrees apart.
			angle = (float) i / numBullet * _2PI;
			rayDir.set((float) Math.cos(angle), (float) Math.sin(angle));

			rayEnd.set(rayDir);
			String name=BOMB+myHandler.genBodyName()+i;
			
			MyBody bomb=new MyBody();
			BodyDefine bd=bomb.getDef();
			bd.setBullet(true);
			// Spawns at distance bulletRadium+bombRadium from the center, so the bullet circle
			// just touches the bomb's edge; for example, 0.15+0.05 gives 0.2 units.
			bd.setPosition_x(center.x +(float) Math.cos(angle)*(bulletRadium+bombRadium));
			bd.setPosition_y(center.y +(float) Math.sin(angle)*(bulletRadium+bombRadium));
			
			bd.setName(name);
			// The unit direction times power gives every bullet the same speed, equal to power.
			bd.setLinearVelocity_x(rayEnd.x*power);
			bd.setLinearVelocity_y(rayEnd.y*power);

			Array<MyShape> shapeList=new Array<MyShape>(1);
			bomb.setShapeList(shapeList);

			MyCircleShape myCircleShape=new MyCircleShape();
			shapeList.add(myCircleShape);
			myCircleShape.setRadius(bulletRadium);

			// bulletBodys keeps growing across calls and only shrinks through deleteBullet.
			bulletBodys.add(bomb);
		}
		myHandler.createBodys(bulletBodys);
		finish=true;
	}
	
	public boolean isFinish(){
		return finish;
	}
	

	private void deleteBullet(final String bodyName) {
		// Removal is deferred to the application thread, so the loops in deleteBullets never
		// change bulletBodys while iterating it. removeValue is passed false, so it matches the
		// body with equals.
		myHandler.postRun(new Runnable() {
			@Override
			public void run() {
				bulletBodys.removeValue(myHandler.getMyBodyByName(bodyName), false);
				myHandler.deleteBody(bodyName);
			}
		});
	}
	//移除炸弹的箭头
	private void deleteBullets() {
		World world=myHandler.getWorld();
		Vector2 cameraPos=new Vector2();
		MyOrthographicCamera camera=myHandler.getCamera();
		cameraPos.set(camera.position.x,camera.position.y);
		for (int i = 0; i < bulletBodys.size; i++) {
			String bodyName=bulletBodys.get(i).getDef().getName();
			Body bulletBody=myHandler.getBodyByName(bodyName);
			Vector2 pos=bulletBody.getPosition();
			// Deletes a bullet once it is at least half the camera's viewport width away from the
			// camera position; with a width of 100, that threshold is 50.
			if (pos.dst(cameraPos)>=camera.viewportWidth/2){
				deleteBullet(bodyName);
			}
		}

		
		// 	检测炸弹的箭头是否碰到除了炸弹的其他物体
		Array<Contact> contacts = world.getContactList();
		for (Contact contact : contacts) {
	        // The first pattern matches bullet names and the second matches names not starting
	        // with _BOMB_. A non-null result is then deleted as a bullet.
	        String contactName=myHandler.bodyInContact(contact, "_BOMB_.*", "^(?!_BOMB_).*");
	        if (contactName!=null){
				deleteBullet(contactName);
			}
		}
		

	}
	
	public int getBulletSize() {
		return bulletBodys.size;
	}

	public void clean(){
		deleteBullets();
	}

}
